package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

/**
 * Forwards a view click to onUnlockClick on the SecretZoneCic it holds.
 */
public final class SecretZoneClickListener implements View.OnClickListener {
    private final apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneCic activity;

    public SecretZoneClickListener(apps.dual.multi.accounts.cic_home.cic_custom.SecretZoneCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onUnlockClick(v);
    }
}
