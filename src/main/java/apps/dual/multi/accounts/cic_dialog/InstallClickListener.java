/*
 * Click listener for the plugin dialog's install button; it forwards the clicked view to
 * CicPlugin64DialogView.onInstallClick.
 */
package apps.dual.multi.accounts.cic_dialog;

import android.view.View;

public final class InstallClickListener implements View.OnClickListener {
    private final CicPlugin64DialogView dialog;

    public InstallClickListener(CicPlugin64DialogView dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        dialog.onInstallClick(view);
    }
}
