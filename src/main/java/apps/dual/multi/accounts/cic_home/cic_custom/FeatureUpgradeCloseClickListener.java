/*
 * Lets a view's click call onCloseClick on FeatureUpgradeActivityCic; the listener keeps the
 * activity reachable for as long as the view holds it.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

/**
 * Forwards a view click to onCloseClick on the activity it was built with.
 */
public final class FeatureUpgradeCloseClickListener implements View.OnClickListener {
    private final FeatureUpgradeActivityCic activity;

    public FeatureUpgradeCloseClickListener(FeatureUpgradeActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onCloseClick(v);
    }
}
