/*
 * Supplies the cic_ad_free drawable and the cic_pay_feature1 title and content strings that
 * AbsFeatureFragmentCic shows in its shared feature layout.
 */
package apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment;

import io.bluewhale.R;

public class AdsFreeFragmentCic extends AbsFeatureFragmentCic {
    @Override
    protected int getIconResId() {
        return R.drawable.cic_ad_free;
    }

    @Override
    protected String getDescription() {
        return getString(R.string.cic_pay_feature1_content);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.cic_pay_feature1_title);
    }
}
