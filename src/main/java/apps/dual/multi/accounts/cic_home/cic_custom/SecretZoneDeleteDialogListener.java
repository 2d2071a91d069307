/*
 * Binds a delete dialog's button to SecretZoneMainActivityCic for one item. deleteListener creates
 * one instance per dialog, so each dialog deletes the item it was opened for.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.content.DialogInterface;

import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;

/**
 * Keeps the appData picked when the dialog was built, so onDeleteConfirm gets that item plus the
 * dialog and button.
 */
public final class SecretZoneDeleteDialogListener implements DialogInterface.OnClickListener {
    private final SecretZoneMainActivityCic activity;
    private final AppDataCic appData;

    public SecretZoneDeleteDialogListener(SecretZoneMainActivityCic activity, AppDataCic appData) {
        this.activity = activity;
        this.appData = appData;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onDeleteConfirm(appData, dialog, which);
    }
}
