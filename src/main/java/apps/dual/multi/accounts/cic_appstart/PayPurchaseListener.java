/*
 * Forwards clicks on CicStartPay's buy button to its onPurchaseClicked, holding the activity given
 * at construction.
 */
package apps.dual.multi.accounts.cic_appstart;

import android.view.View;

public final class PayPurchaseListener implements View.OnClickListener {
    private final CicStartPay activity;

    public PayPurchaseListener(CicStartPay activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onPurchaseClicked(view);
    }
}
