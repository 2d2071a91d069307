/*
 * Forwards clicks on CicStartVip's skip button to its onSkipClicked, holding the activity given at
 * construction.
 */
package apps.dual.multi.accounts.cic_appstart;

import android.view.View;

public final class VipSkipListener implements View.OnClickListener {
    private final CicStartVip activity;

    public VipSkipListener(CicStartVip activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onSkipClicked(view);
    }
}
