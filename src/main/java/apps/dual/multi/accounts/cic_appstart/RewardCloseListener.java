/*
 * Forwards clicks on CicStartReward's close button to its onCloseClicked, holding the activity
 * given at construction.
 */
package apps.dual.multi.accounts.cic_appstart;

import android.view.View;

public final class RewardCloseListener implements View.OnClickListener {
    private final CicStartReward activity;

    public RewardCloseListener(CicStartReward activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onCloseClicked(view);
    }
}
