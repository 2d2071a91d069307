package apps.dual.multi.accounts.cic_home.cic_custom;

/**
 * Given to AdLoader2.showAd; running it calls startPurchase, which sets up billing first.
 */
public final class VirtualGPSPayRunnable implements Runnable {
    private final apps.dual.multi.accounts.cic_home.cic_custom.VirtualGPSCic activity;

    public VirtualGPSPayRunnable(apps.dual.multi.accounts.cic_home.cic_custom.VirtualGPSCic activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startPurchase();
    }
}
