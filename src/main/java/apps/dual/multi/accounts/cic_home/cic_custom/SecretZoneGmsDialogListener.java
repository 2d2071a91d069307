/*
 * Routes the secret zone's Google services dialog to onInstallGmsClick; gmsInstallListener builds
 * it, and the handler starts the install whichever button was pressed.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.content.DialogInterface;

/**
 * Passes the dialog and the pressed button's value to onInstallGmsClick without checking which
 * button it was.
 */
public final class SecretZoneGmsDialogListener implements DialogInterface.OnClickListener {
    private final SecretZoneMainActivityCic activity;

    public SecretZoneGmsDialogListener(SecretZoneMainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onInstallGmsClick(dialog, which);
    }
}
