package apps.dual.multi.accounts.cic_home.cic_location;

import android.app.ProgressDialog;

import org.jdeferred.i;

/**
 * Failure callback: only dismisses the dialog. The error is ignored and the list stays unchanged.
 */
public final class DismissOnFailCallback implements i {

    private final ProgressDialog dialog;

    public DismissOnFailCallback(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(Object error) {
        dialog.dismiss();
    }
}
