package apps.dual.multi.accounts.cic_home.cic_custom;

import org.jdeferred.DoneCallback;

/**
 * Hands the result to onBillingDone; a non-null result that is not a Void fails the cast.
 */
public final class MainDeferredCallback implements DoneCallback {
    private final apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity;

    public MainDeferredCallback(apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone(Object it) {
        activity.onBillingDone((Void) it);
    }
}
