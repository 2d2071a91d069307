/*
 * Lets MainAdapterCic.pause be posted or deferred as a Runnable; the private constructor keeps
 * INSTANCE the only object.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

/**
 * Stateless; the shared INSTANCE calls the static MainAdapterCic.pause().
 */
public final class MainAdapterPauseRunnable implements Runnable {
    public static final MainAdapterPauseRunnable INSTANCE = new MainAdapterPauseRunnable();

    private MainAdapterPauseRunnable() {}

    @Override
    public final void run() {
        MainAdapterCic.pause();
    }
}
