package apps.dual.multi.accounts.cic_home.cic_custom;

import android.content.DialogInterface;

/**
 * Passes the dialog and the pressed button to onPurchaseClick; the button is not checked here.
 */
public final class MainActivityDialogListener implements DialogInterface.OnClickListener {
    private final apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity;

    public MainActivityDialogListener(apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onPurchaseClick(dialog, which);
    }
}
