/*
 * Connects a view's clicks to MainActivityCic.onMenuClick through a listener that holds the
 * activity.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

/**
 * Forwards a view click to onMenuClick on the MainActivityCic it holds.
 */
public final class MainActivityMenuButtonListener implements View.OnClickListener {
    private final MainActivityCic activity;

    public MainActivityMenuButtonListener(MainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onMenuClick(v);
    }
}
