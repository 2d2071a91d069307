/*
 * Click listener that passes each click on its view straight to onPayClick of the
 * SecretZoneMainActivityCic given at construction, with the clicked view.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

/**
 * Forwards a view click to onPayClick on the SecretZoneMainActivityCic it holds.
 */
public final class SecretZonePayClickListener implements View.OnClickListener {
    private final SecretZoneMainActivityCic activity;

    public SecretZonePayClickListener(SecretZoneMainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onPayClick(v);
    }
}
