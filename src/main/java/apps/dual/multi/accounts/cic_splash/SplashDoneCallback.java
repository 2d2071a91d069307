/*
 * Adapts the deferred promise's done event to SplashActivityCic.onSplashDone, casting the resolved
 * value to Void since the start task yields no result.
 */
package apps.dual.multi.accounts.cic_splash;

import org.jdeferred.DoneCallback;

public final class SplashDoneCallback implements DoneCallback {

    private final SplashActivityCic activity;

    public SplashDoneCallback(SplashActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone(Object value) {
        activity.onSplashDone((Void) value);
    }
}
