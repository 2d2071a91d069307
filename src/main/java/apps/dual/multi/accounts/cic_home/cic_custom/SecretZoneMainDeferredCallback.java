package apps.dual.multi.accounts.cic_home.cic_custom;

import org.jdeferred.DoneCallback;

/**
 * Hands the result to onGmsInstallDone; it must be null or a Void, or the cast throws.
 */
public final class SecretZoneMainDeferredCallback implements DoneCallback {
    private final SecretZoneMainActivityCic activity;

    public SecretZoneMainDeferredCallback(SecretZoneMainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone(Object result) {
        activity.onGmsInstallDone((Void) result);
    }
}
