/*
 * Dialog button listener bound to one Intent. Any button press calls
 * SecretZoneMainActivityCic.onOpenIntentClick with that Intent, the dialog and the pressed
 * button's code.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.content.DialogInterface;
import android.content.Intent;

public final class SecretZoneMainIntentDialogListener implements DialogInterface.OnClickListener {
    private final SecretZoneMainActivityCic activity;
    private final Intent intent;

    public SecretZoneMainIntentDialogListener(SecretZoneMainActivityCic activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onOpenIntentClick(intent, dialog, which);
    }
}
