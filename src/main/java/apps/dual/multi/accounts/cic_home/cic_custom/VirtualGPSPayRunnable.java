package apps.dual.multi.accounts.cic_home.cic_custom;

/**
 * Given to UiUtils.showAd; running it calls startPurchase, which sets up billing first.
 */
public final class VirtualGPSPayRunnable implements Runnable {
    private final VirtualGPSCic activity;

    public VirtualGPSPayRunnable(VirtualGPSCic activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startPurchase();
    }
}
