/*
 * View click listener that forwards each click, with its view, to the onUnlockClick method of the
 * SecretZoneCic it holds.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

public final class SecretZoneClickListener implements View.OnClickListener {
    private final SecretZoneCic activity;

    public SecretZoneClickListener(SecretZoneCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onUnlockClick(v);
    }
}
