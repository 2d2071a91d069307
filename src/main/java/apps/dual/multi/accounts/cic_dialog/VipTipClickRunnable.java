/*
 * Keeps the clicked view so that, when the VIP dialog's dismiss runs this, handleButtonClick can
 * tell confirm from cancel by the view's id.
 */
package apps.dual.multi.accounts.cic_dialog;

import android.view.View;

public final class VipTipClickRunnable implements Runnable {
    private final CicVipTipDialog dialog;
    private final View view;

    public VipTipClickRunnable(CicVipTipDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override public final void run() {
        dialog.handleButtonClick(view);
    }
}
