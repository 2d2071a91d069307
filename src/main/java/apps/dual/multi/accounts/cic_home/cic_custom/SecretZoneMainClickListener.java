package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

/**
 * Forwards a view click to onPayClick on the SecretZoneMainActivityCic it holds.
 */
public final class SecretZoneMainClickListener implements View.OnClickListener {
    private final apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneMainActivityCic activity;

    public SecretZoneMainClickListener(apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneMainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onPayClick(v);
    }
}
