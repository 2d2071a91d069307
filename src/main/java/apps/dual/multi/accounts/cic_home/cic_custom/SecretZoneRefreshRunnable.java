package apps.dual.multi.accounts.cic_home.cic_custom;

/**
 * Calls refresh() on the activity it holds, on whichever thread runs it.
 */
public final class SecretZoneRefreshRunnable implements Runnable {
    private final apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneMainActivityCic activity;

    public SecretZoneRefreshRunnable(apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneMainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refresh();
    }
}
