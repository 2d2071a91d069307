/*
 * Stateless singleton Runnable that calls the static AppActionHelper.reset(); the private
 * constructor makes INSTANCE the only copy.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

public final class ResetRunnable implements Runnable {
    public static final ResetRunnable INSTANCE = new ResetRunnable();

    private ResetRunnable() {}

    @Override
    public final void run() {
        AppActionHelper.reset();
    }
}
