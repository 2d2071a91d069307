/*
 * Adapts the activity's loadAppList to Callable so that loadApps can pass it to defer().when(...).
 * The list it returns becomes the promise result.
 */
package apps.dual.multi.accounts.cic_home.cic_location;

import java.util.concurrent.Callable;

public final class AppListLoader implements Callable {

    private final LocationSettingsActivityCic activity;

    public AppListLoader(LocationSettingsActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() throws Exception {
        return activity.loadAppList();
    }
}
