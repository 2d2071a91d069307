/*
 * onInstallGmsClick passes INSTANCE to the deferred manager, so installGmsInBackground runs as a
 * background task; the private constructor keeps INSTANCE the only object.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

/**
 * Stateless; the shared INSTANCE runs the static installGmsInBackground() on whichever thread
 * executes it.
 */
public final class SecretZoneGmsInstallRunnable implements Runnable {
    public static final SecretZoneGmsInstallRunnable INSTANCE = new SecretZoneGmsInstallRunnable();

    private SecretZoneGmsInstallRunnable() {}

    @Override
    public final void run() {
        SecretZoneMainActivityCic.installGmsInBackground();
    }
}
