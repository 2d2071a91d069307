/*
 * View click listener that holds an IntroductionActivityCic and forwards every click, with the
 * clicked view, to its onUpgradeClick method.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.view.View;

public final class IntroductionClickListener implements View.OnClickListener {
    private final IntroductionActivityCic activity;

    public IntroductionClickListener(IntroductionActivityCic activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onUpgradeClick(v);
    }
}
