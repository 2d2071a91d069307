package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

/**
 * Forwards a view click to onMenuClick on the MainActivityCic it holds.
 */
public final class MainActivityViewClickListener implements View.OnClickListener {
    private final apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity;

    public MainActivityViewClickListener(apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onMenuClick(v);
    }
}
