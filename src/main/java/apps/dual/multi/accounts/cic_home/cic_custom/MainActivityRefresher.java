/*
 * Runnable that calls refresh on the given MainActivityCic when run, so the refresh can be posted
 * or deferred.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

public final class MainActivityRefresher implements Runnable {
    private final MainActivityCic activity;

    public MainActivityRefresher(MainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refresh();
    }
}
