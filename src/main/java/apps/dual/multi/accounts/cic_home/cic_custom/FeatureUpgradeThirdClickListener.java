package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

/**
 * Forwards a view click to onYearPlanClick on the activity given at construction.
 */
public final class FeatureUpgradeThirdClickListener implements View.OnClickListener {
    private final apps.dual.multi.accounts.cic_home.cic_custom.FeatureUpgradeActivityCic activity;

    public FeatureUpgradeThirdClickListener(apps.dual.multi.accounts.cic_home.cic_custom.FeatureUpgradeActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onYearPlanClick(v);
    }
}
