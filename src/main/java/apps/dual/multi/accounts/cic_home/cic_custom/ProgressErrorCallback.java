/*
 * jdeferred failure callback that casts the rejection reason to Throwable and forwards it, with
 * the progress dialog it was built with, to controller.onTaskFailed.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.app.ProgressDialog;

import org.jdeferred.FailCallback;

public final class ProgressErrorCallback implements FailCallback {
    private final AppActionHelper controller;
    private final ProgressDialog dialog;

    public ProgressErrorCallback(AppActionHelper controller, ProgressDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onFail(Object reason) {
        controller.onTaskFailed(dialog, (Throwable) reason);
    }
}
