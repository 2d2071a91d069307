/*
 * Done callback for the app-list promise. It casts the result to a List and passes it, with the
 * progress dialog, to onAppsLoaded, which closes the dialog and refills the adapter.
 */
package apps.dual.multi.accounts.cic_home.cic_location;

import android.app.ProgressDialog;

import java.util.List;

import org.jdeferred.DoneCallback;

public final class AppsDoneCallback implements DoneCallback {

    private final LocationSettingsActivityCic activity;
    private final ProgressDialog dialog;

    public AppsDoneCallback(LocationSettingsActivityCic activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onDone(Object result) {
        // The unchecked cast relies on AppListLoader returning the List built by loadAppList.
        activity.onAppsLoaded(dialog, (List) result);
    }
}
