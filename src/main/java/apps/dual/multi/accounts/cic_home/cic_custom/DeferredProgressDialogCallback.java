/*
 * Bridges a jdeferred done event to AppActionHelper.onTaskDone. It passes along the AppTaskResult
 * and ProgressDialog captured when the callback was built, so the helper receives both with the
 * result.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import org.jdeferred.DoneCallback;

import android.app.ProgressDialog;

public final class DeferredProgressDialogCallback implements DoneCallback {
    private final AppActionHelper owner;
    private final AppTaskResult deferredTask;
    private final ProgressDialog progressDialog;

    public DeferredProgressDialogCallback(AppActionHelper owner, AppTaskResult deferredTask, ProgressDialog progressDialog) {
        this.owner = owner;
        this.deferredTask = deferredTask;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onDone(Object result) {
        // The result must be null or a Void; anything else throws ClassCastException here.
        owner.onTaskDone(deferredTask, progressDialog, (Void) result);
    }
}
