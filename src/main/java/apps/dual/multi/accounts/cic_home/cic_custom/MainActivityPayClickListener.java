/*
 * Connects a view's clicks to MainActivityCic.onPayClick through a listener that holds the
 * activity.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

/**
 * Forwards a view click to onPayClick on the MainActivityCic it holds.
 */
public final class MainActivityPayClickListener implements View.OnClickListener {
    private final MainActivityCic activity;

    public MainActivityPayClickListener(MainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onPayClick(v);
    }
}
