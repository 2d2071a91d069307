/*
 * Routes an item of MainActivityCic's menu to onAboutClick; the listener holds the activity for as
 * long as the menu item keeps it.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.MenuItem;

public final class MainActivityAboutMenuListener implements MenuItem.OnMenuItemClickListener {
    private final MainActivityCic activity;

    public MainActivityAboutMenuListener(MainActivityCic activity) {
        this.activity = activity;
    }

    /**
     * The boolean from onAboutClick goes back unchanged as the menu's handled flag.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return activity.onAboutClick(item);
    }
}
