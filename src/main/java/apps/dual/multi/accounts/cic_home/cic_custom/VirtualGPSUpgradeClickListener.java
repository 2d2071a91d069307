package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

/**
 * Forwards a view click to VirtualGPSCic.onUpgradeClick, which passes the purchase step to
 * UiUtils.
 */
public final class VirtualGPSUpgradeClickListener implements View.OnClickListener {
    private final VirtualGPSCic activity;

    public VirtualGPSUpgradeClickListener(VirtualGPSCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onUpgradeClick(v);
    }
}
