package apps.dual.multi.accounts.cic_home.cic_custom;

import android.content.DialogInterface;

import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;

/**
 * Keeps the appData picked when the dialog was built, so onDeleteConfirm gets that item plus the
 * dialog and button.
 */
public final class SecretZoneMainDialogListener implements DialogInterface.OnClickListener {
    private final apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneMainActivityCic activity;
    private final AppDataCic appData;

    public SecretZoneMainDialogListener(apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneMainActivityCic activity, AppDataCic appData) {
        this.activity = activity;
        this.appData = appData;
    }

    @Override
    public final void onClick(DialogInterface dialog, int it) {
        activity.onDeleteConfirm(appData, dialog, it);
    }
}
