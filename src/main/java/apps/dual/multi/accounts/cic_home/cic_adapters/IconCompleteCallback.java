/*
 * Completes a launcher icon's progress when a deferred task resolves: onDone ignores its result
 * and sets the held icon to 100 with the flag true.
 */
package apps.dual.multi.accounts.cic_home.cic_adapters;

import org.jdeferred.DoneCallback;

import apps.dual.multi.accounts.cic_widgets.CicLauncherIconViewCic;

public final class IconCompleteCallback implements DoneCallback {
    private final CicLauncherIconViewCic launcherIcon;

    public IconCompleteCallback(CicLauncherIconViewCic launcherIcon) {
        this.launcherIcon = launcherIcon;
    }

    @Override
    public final void onDone(Object result) {
        launcherIcon.setProgress(100, true);
    }
}
