/*
 * SweetAlertDialog button listener that hands the CicGoogleBillingUtil it was built with, plus the
 * clicked dialog, to MainActivityCic.onBillingDismiss, so the billing instance is at hand when the
 * button fires.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import apps.dual.multi.accounts.cic_billing.CicGoogleBillingUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class MainBillingDialogListener implements SweetAlertDialog.OnSweetClickListener {
    private final MainActivityCic activity;
    private final CicGoogleBillingUtil billingUtil;

    public MainBillingDialogListener(MainActivityCic activity, CicGoogleBillingUtil billingUtil) {
        this.activity = activity;
        this.billingUtil = billingUtil;
    }

    @Override
    public final void onClick(SweetAlertDialog dialog) {
        activity.onBillingDismiss(billingUtil, dialog);
    }
}
