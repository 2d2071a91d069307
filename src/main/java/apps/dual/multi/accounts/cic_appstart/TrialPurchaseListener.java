/*
 * Forwards clicks on CicStartTrial's next button to its onPurchaseClicked, holding the activity
 * given at construction.
 */
package apps.dual.multi.accounts.cic_appstart;

import android.view.View;

public final class TrialPurchaseListener implements View.OnClickListener {
    private final CicStartTrial activity;

    public TrialPurchaseListener(CicStartTrial activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onPurchaseClicked(view);
    }
}
