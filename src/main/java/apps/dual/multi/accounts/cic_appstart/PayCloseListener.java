/*
 * Forwards clicks on CicStartPay's close button to its onCloseClicked, holding the activity given
 * at construction.
 */
package apps.dual.multi.accounts.cic_appstart;

import android.view.View;

public final class PayCloseListener implements View.OnClickListener {
    private final CicStartPay activity;

    public PayCloseListener(CicStartPay activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onCloseClicked(view);
    }
}
