package apps.dual.multi.accounts.cic_home.cic_custom;

import org.jdeferred.DoneCallback;

/**
 * Hands the result to onGmsInstallDone; a non-null result that is not a Void fails the cast.
 */
public final class MainDeferredCallback implements DoneCallback {
    private final MainActivityCic activity;

    public MainDeferredCallback(MainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone(Object result) {
        activity.onGmsInstallDone((Void) result);
    }
}
