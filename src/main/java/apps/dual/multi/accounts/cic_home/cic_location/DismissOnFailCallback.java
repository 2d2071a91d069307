/*
 * Fail callback for the app-list promise that only closes the progress dialog. The error is
 * ignored and the list keeps its previous contents.
 */
package apps.dual.multi.accounts.cic_home.cic_location;

import android.app.ProgressDialog;

import org.jdeferred.FailCallback;

public final class DismissOnFailCallback implements FailCallback {

    private final ProgressDialog dialog;

    public DismissOnFailCallback(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFail(Object error) {
        dialog.dismiss();
    }
}
