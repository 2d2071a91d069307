/*
 * Runnable handed to dismissWith by the plugin dialog; running it calls back into
 * CicPlugin64DialogView.onDismissed.
 */
package apps.dual.multi.accounts.cic_dialog;

public final class DismissRunnable implements Runnable {
    private final CicPlugin64DialogView dialog;

    public DismissRunnable(CicPlugin64DialogView dialog) {
        this.dialog = dialog;
    }

    @Override public final void run() {
        dialog.onDismissed();
    }
}
