package apps.dual.multi.accounts.cic_splash;

import org.jdeferred.f;

/**
 * Passes the deferred result on to onSplashDone, cast to Void.
 */
public final class SplashDoneCallback implements f {

    private final SplashActivityCic activity;

    public SplashDoneCallback(SplashActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object value) {
        activity.onSplashDone((Void) value);
    }
}
