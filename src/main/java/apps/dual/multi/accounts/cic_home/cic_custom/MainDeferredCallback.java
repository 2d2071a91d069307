package apps.dual.multi.accounts.cic_home.cic_custom;

/**
 * Hands the result to onBillingDone; a non-null result that is not a Void fails the cast.
 */
public final class MainDeferredCallback implements org.jdeferred.f {
    private final apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity;

    public MainDeferredCallback(apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object it) {
        activity.onBillingDone((Void) it);
    }
}
