/*
 * Routes an item of MainActivityCic's menu to onRatingClick; the listener holds the activity for
 * as long as the menu item keeps it.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.MenuItem;

public final class MainActivityRatingMenuListener implements MenuItem.OnMenuItemClickListener {
    private final MainActivityCic activity;

    public MainActivityRatingMenuListener(MainActivityCic activity) {
        this.activity = activity;
    }

    /**
     * Returns onRatingClick's result unchanged as the menu click's handled flag.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return activity.onRatingClick(item);
    }
}
