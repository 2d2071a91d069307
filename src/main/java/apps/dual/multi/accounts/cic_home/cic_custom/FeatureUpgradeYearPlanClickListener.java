/*
 * Adapts FeatureUpgradeActivityCic's year-plan handler to View.OnClickListener, holding the
 * activity for as long as the view keeps the listener.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

/**
 * Forwards a view click to onYearPlanClick on the activity given at construction.
 */
public final class FeatureUpgradeYearPlanClickListener implements View.OnClickListener {
    private final FeatureUpgradeActivityCic activity;

    public FeatureUpgradeYearPlanClickListener(FeatureUpgradeActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onYearPlanClick(v);
    }
}
