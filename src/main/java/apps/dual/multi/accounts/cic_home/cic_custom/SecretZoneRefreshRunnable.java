package apps.dual.multi.accounts.cic_home.cic_custom;

/**
 * Calls refresh() on the activity it holds, on whichever thread runs it.
 */
public final class SecretZoneRefreshRunnable implements Runnable {
    private final SecretZoneMainActivityCic activity;

    public SecretZoneRefreshRunnable(SecretZoneMainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refresh();
    }
}
