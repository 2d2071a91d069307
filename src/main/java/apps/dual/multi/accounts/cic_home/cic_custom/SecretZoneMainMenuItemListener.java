package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.MenuItem;

public final class SecretZoneMainMenuItemListener implements MenuItem.OnMenuItemClickListener {
    private final apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneMainActivityCic activity;

    public SecretZoneMainMenuItemListener(apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneMainActivityCic activity) {
        this.activity = activity;
    }

    /**
     * Returns whatever onAboutClick returns, which the menu takes as whether the click was
     * handled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        return activity.onAboutClick(it);
    }
}
