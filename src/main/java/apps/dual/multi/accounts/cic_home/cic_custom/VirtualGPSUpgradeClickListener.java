package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

/**
 * Forwards a view click to VirtualGPSCic.onUpgradeClick, which passes the purchase step to
 * AdLoader2.
 */
public final class VirtualGPSUpgradeClickListener implements View.OnClickListener {
    private final apps.dual.multi.accounts.cic_home.cic_custom.VirtualGPSCic activity;

    public VirtualGPSUpgradeClickListener(apps.dual.multi.accounts.cic_home.cic_custom.VirtualGPSCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onUpgradeClick(v);
    }
}
