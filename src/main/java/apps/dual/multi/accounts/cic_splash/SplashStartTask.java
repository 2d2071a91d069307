/*
 * Wraps SplashActivityCic.waitForMinimumSplash as a Runnable so the splash flow can hand it to the
 * deferred runner.
 */
package apps.dual.multi.accounts.cic_splash;

public final class SplashStartTask implements Runnable {

    private final SplashActivityCic activity;

    public SplashStartTask(SplashActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.waitForMinimumSplash();
    }
}
