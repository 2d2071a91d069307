/*
 * Done callback for an icon-loading promise that calls the static MainAdapterCic.finishIconLoading
 * with the launcher icon view captured at construction.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import org.jdeferred.DoneCallback;

import apps.dual.multi.accounts.cic_widgets.CicLauncherIconViewCic;

public final class MainAdapterCallback implements DoneCallback {
    private final CicLauncherIconViewCic launcherIcon;

    public MainAdapterCallback(CicLauncherIconViewCic launcherIcon) {
        this.launcherIcon = launcherIcon;
    }

    @Override
    public final void onDone(Object result) {
        // Null or a Void only; other results fail the cast.
        MainAdapterCic.finishIconLoading(launcherIcon, (Void) result);
    }
}
