package apps.dual.multi.accounts.cic_home.cic_custom;

/**
 * Stateless; the shared INSTANCE runs the static runBackgroundTask() on whichever thread executes
 * it.
 */
public final class SecretZoneMainRunnable implements Runnable {
    public static final SecretZoneMainRunnable INSTANCE = new SecretZoneMainRunnable();

    private SecretZoneMainRunnable() {}

    @Override
    public final void run() {
        SecretZoneMainActivityCic.runBackgroundTask();
    }
}
