/*
 * Forwards clicks on CicStartTrial's skip button to its onSkipClicked, holding the activity given
 * at construction.
 */
package apps.dual.multi.accounts.cic_appstart;

import android.view.View;

public final class TrialSkipListener implements View.OnClickListener {
    private final CicStartTrial activity;

    public TrialSkipListener(CicStartTrial activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onSkipClicked(view);
    }
}
