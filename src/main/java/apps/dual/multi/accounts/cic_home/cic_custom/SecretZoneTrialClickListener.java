/*
 * Click listener that hands every click on its view, with the clicked view, to onTrialClick of the
 * SecretZoneMainActivityCic given at construction.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

/**
 * Forwards a view click to onTrialClick on the SecretZoneMainActivityCic it holds.
 */
public final class SecretZoneTrialClickListener implements View.OnClickListener {
    private final SecretZoneMainActivityCic activity;

    public SecretZoneTrialClickListener(SecretZoneMainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onTrialClick(v);
    }
}
