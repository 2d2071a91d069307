/*
 * Bridges a jdeferred done event to AppActionHelper.onAppDataDone, passing the AppDataCic fixed at
 * construction so the helper knows which entry finished.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import org.jdeferred.DoneCallback;

import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;

public final class DeferredAppDataCallback implements DoneCallback {
    private final AppActionHelper owner;
    private final AppDataCic appData;

    public DeferredAppDataCallback(AppActionHelper owner, AppDataCic appData) {
        this.owner = owner;
        this.appData = appData;
    }

    @Override
    public final void onDone(Object result) {
        // Only null or a Void passes this cast; any other result throws.
        owner.onAppDataDone(appData, (Void) result);
    }
}
