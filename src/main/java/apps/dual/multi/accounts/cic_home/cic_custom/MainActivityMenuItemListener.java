package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.MenuItem;

public final class MainActivityMenuItemListener implements MenuItem.OnMenuItemClickListener {
    private final apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity;

    public MainActivityMenuItemListener(apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity) {
        this.activity = activity;
    }

    /**
     * The boolean from onAboutClick goes back unchanged as the menu's handled flag.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        return activity.onAboutClick(it);
    }
}
