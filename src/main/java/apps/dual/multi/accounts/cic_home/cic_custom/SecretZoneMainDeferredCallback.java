package apps.dual.multi.accounts.cic_home.cic_custom;

import org.jdeferred.DoneCallback;

/**
 * Hands the result to onBillingDone; it must be null or a Void, or the cast throws.
 */
public final class SecretZoneMainDeferredCallback implements DoneCallback {
    private final apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneMainActivityCic activity;

    public SecretZoneMainDeferredCallback(apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneMainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone(Object it) {
        activity.onBillingDone((Void) it);
    }
}
