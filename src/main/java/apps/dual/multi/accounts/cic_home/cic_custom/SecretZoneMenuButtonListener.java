/*
 * Click listener that hands each click on its view, together with the clicked view, to onMenuClick
 * of the one SecretZoneMainActivityCic fixed at construction.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

/**
 * Forwards a view click to onMenuClick on the SecretZoneMainActivityCic it holds.
 */
public final class SecretZoneMenuButtonListener implements View.OnClickListener {
    private final SecretZoneMainActivityCic activity;

    public SecretZoneMenuButtonListener(SecretZoneMainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onMenuClick(v);
    }
}
