package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.MenuItem;

public final class MainActivityMenuItemListener2 implements MenuItem.OnMenuItemClickListener {
    private final apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity;

    public MainActivityMenuItemListener2(apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity) {
        this.activity = activity;
    }

    /**
     * Returns onRatingClick's result unchanged as the menu click's handled flag.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        return activity.onRatingClick(it);
    }
}
