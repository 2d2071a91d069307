/*
 * Connects a view's clicks to MainActivityCic.onTrialClick through a listener that holds the
 * activity.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

/**
 * Forwards a view click to onTrialClick on the MainActivityCic it holds.
 */
public final class MainActivityTrialClickListener implements View.OnClickListener {
    private final MainActivityCic activity;

    public MainActivityTrialClickListener(MainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onTrialClick(v);
    }
}
