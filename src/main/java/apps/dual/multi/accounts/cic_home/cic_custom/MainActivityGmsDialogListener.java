/*
 * Routes the Google services dialog's buttons to MainActivityCic.onInstallGmsClick, which receives
 * which and must tell the buttons apart itself.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.content.DialogInterface;

/**
 * Passes the dialog and the pressed button to onInstallGmsClick; the button is not checked here.
 */
public final class MainActivityGmsDialogListener implements DialogInterface.OnClickListener {
    private final MainActivityCic activity;

    public MainActivityGmsDialogListener(MainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onInstallGmsClick(dialog, which);
    }
}
