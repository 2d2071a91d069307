/*
 * Supplies the cic_secret_zone drawable and the cic_pay_feature3 title and content strings that
 * AbsFeatureFragmentCic shows in its shared feature layout.
 */
package apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment;

import io.bluewhale.R;

public class SecretZoneFragmentCic extends AbsFeatureFragmentCic {
    @Override
    protected int getIconResId() {
        return R.drawable.cic_secret_zone;
    }

    @Override
    protected String getDescription() {
        return getString(R.string.cic_pay_feature3_content);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.cic_pay_feature3_title);
    }
}
