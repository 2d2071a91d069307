/*
 * Routes the secret zone's popup item 2, set in its onCreate, to
 * SecretZoneMainActivityCic.onAboutClick.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.MenuItem;

public final class SecretZoneAboutMenuListener implements MenuItem.OnMenuItemClickListener {
    private final SecretZoneMainActivityCic activity;

    public SecretZoneAboutMenuListener(SecretZoneMainActivityCic activity) {
        this.activity = activity;
    }

    /**
     * Returns whatever onAboutClick returns, which the menu takes as whether the click was
     * handled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return activity.onAboutClick(item);
    }
}
