package apps.dual.multi.accounts.cic_home.cic_custom;

/**
 * Stateless; the shared INSTANCE calls the static MainAdapterCic.pause().
 */
public final class MainAdapterClearRunnable implements Runnable {
    public static final MainAdapterClearRunnable INSTANCE = new MainAdapterClearRunnable();

    private MainAdapterClearRunnable() {}

    @Override
    public final void run() {
        MainAdapterCic.pause();
    }
}
