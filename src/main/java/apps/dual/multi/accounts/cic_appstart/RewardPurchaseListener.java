/*
 * Forwards clicks on CicStartReward's confirm button to its onPurchaseClicked, holding the
 * activity given at construction.
 */
package apps.dual.multi.accounts.cic_appstart;

import android.view.View;

public final class RewardPurchaseListener implements View.OnClickListener {
    private final CicStartReward activity;

    public RewardPurchaseListener(CicStartReward activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onPurchaseClicked(view);
    }
}
