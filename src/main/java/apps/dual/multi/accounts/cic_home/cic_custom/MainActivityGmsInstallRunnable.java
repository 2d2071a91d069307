/*
 * Wraps MainActivityCic.installGms as a Runnable, so it can be handed to a deferred manager or a
 * handler.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

/**
 * Calls installGms on the activity it holds, on whichever thread runs it.
 */
public final class MainActivityGmsInstallRunnable implements Runnable {
    private final MainActivityCic activity;

    public MainActivityGmsInstallRunnable(MainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.installGms();
    }
}
