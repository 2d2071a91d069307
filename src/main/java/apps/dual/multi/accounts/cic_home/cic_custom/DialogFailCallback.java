package apps.dual.multi.accounts.cic_home.cic_custom;

import android.app.ProgressDialog;

import org.jdeferred.FailCallback;

/**
 * On failure, passes the dialog and the reason, cast to Throwable, to
 * AppActionHelper.dismissWithError.
 */
public final class DialogFailCallback implements FailCallback {
    private final ProgressDialog dialog;

    public DialogFailCallback(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFail(Object reason) {
        AppActionHelper.dismissWithError(dialog, (Throwable) reason);
    }
}
