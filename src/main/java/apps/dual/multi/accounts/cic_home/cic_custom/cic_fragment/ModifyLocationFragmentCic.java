/*
 * Supplies the cic_modify_location_feature drawable and the cic_pay_feature4 title and content
 * strings that AbsFeatureFragmentCic shows in its shared feature layout.
 */
package apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment;

import io.bluewhale.R;

public class ModifyLocationFragmentCic extends AbsFeatureFragmentCic {
    @Override
    protected int getIconResId() {
        return R.drawable.cic_modify_location_feature;
    }

    @Override
    protected String getDescription() {
        return getString(R.string.cic_pay_feature4_content);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.cic_pay_feature4_title);
    }
}
