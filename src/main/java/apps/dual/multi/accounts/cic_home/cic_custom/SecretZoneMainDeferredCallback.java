package apps.dual.multi.accounts.cic_home.cic_custom;

/**
 * Hands the result to onBillingDone; it must be null or a Void, or the cast throws.
 */
public final class SecretZoneMainDeferredCallback implements org.jdeferred.f {
    private final apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneMainActivityCic activity;

    public SecretZoneMainDeferredCallback(apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneMainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object it) {
        activity.onBillingDone((Void) it);
    }
}
