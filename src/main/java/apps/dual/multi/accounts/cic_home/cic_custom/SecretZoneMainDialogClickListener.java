package apps.dual.multi.accounts.cic_home.cic_custom;

import android.content.DialogInterface;

/**
 * Passes the dialog and the pressed button's value to onPurchaseClick without checking which
 * button it was.
 */
public final class SecretZoneMainDialogClickListener implements DialogInterface.OnClickListener {
    private final apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneMainActivityCic activity;

    public SecretZoneMainDialogClickListener(apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneMainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface it, int i) {
        activity.onPurchaseClick(it, i);
    }
}
