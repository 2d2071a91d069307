package apps.dual.multi.accounts.cic_home.cic_custom;

import apps.dual.multi.accounts.cic_home.cic_models.AppDataCic;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Keeps the position and appData given at construction and passes both, with the clicked dialog,
 * to onSweetConfirm.
 */
public final class MainActivityPatternCallback implements SweetAlertDialog.OnSweetClickListener {
    private final apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity;
    private final int position;
    private final AppDataCic appData;

    public MainActivityPatternCallback(apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity, int position, AppDataCic appData) {
        this.activity = activity;
        this.position = position;
        this.appData = appData;
    }

    @Override
    public final void onClick(SweetAlertDialog it) {
        activity.onSweetConfirm(position, appData, it);
    }
}
