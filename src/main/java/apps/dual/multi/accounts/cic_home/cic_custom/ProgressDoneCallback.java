package apps.dual.multi.accounts.cic_home.cic_custom;

import android.app.ProgressDialog;

import org.jdeferred.DoneCallback;

/**
 * Runs when the deferred task resolves and passes the dialog and its Void result to
 * AppActionHelper.onDeleteDone.
 */
public final class ProgressDoneCallback implements DoneCallback {
    private final ProgressDialog dialog;

    public ProgressDoneCallback(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDone(Object result) {
        AppActionHelper.onDeleteDone(dialog, (Void) result);
    }
}
