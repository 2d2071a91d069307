/*
 * Lets a SweetAlertDialog's confirm button act on one grid item of MainActivityCic.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Keeps the position and appData given at construction and passes both, with the clicked dialog,
 * to onProtectConfirm.
 */
public final class MainActivityProtectConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    private final MainActivityCic activity;
    /**
     * Fixed when the dialog is built; if the grid changes before the click, this may no longer be
     * the item's position.
     */
    private final int position;
    private final AppDataCic appData;

    public MainActivityProtectConfirmListener(MainActivityCic activity, int position, AppDataCic appData) {
        this.activity = activity;
        this.position = position;
        this.appData = appData;
    }

    @Override
    public final void onClick(SweetAlertDialog dialog) {
        activity.onProtectConfirm(position, appData, dialog);
    }
}
