package apps.dual.multi.accounts.cic_home.cic_custom;

/**
 * Calls showGmsInstallTip on the activity it holds, on whichever thread runs it.
 */
public final class MainActivityRefreshRunnable implements Runnable {
    private final    apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity;

    public MainActivityRefreshRunnable(apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showGmsInstallTip();
    }
}
