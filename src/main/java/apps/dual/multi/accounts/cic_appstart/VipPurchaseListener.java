/*
 * Forwards clicks on CicStartVip's next button to its onPurchaseClicked, holding the activity
 * given at construction.
 */
package apps.dual.multi.accounts.cic_appstart;

import android.view.View;

public final class VipPurchaseListener implements View.OnClickListener {
    private final CicStartVip activity;

    public VipPurchaseListener(CicStartVip activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onPurchaseClicked(view);
    }
}
