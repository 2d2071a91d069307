/*
 * Supplies the cic_multi_account drawable and the cic_pay_feature0 title and content strings that
 * AbsFeatureFragmentCic shows in its shared feature layout.
 */
package apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment;

import io.bluewhale.R;

public class MultiFragmentCic extends AbsFeatureFragmentCic {
    @Override
    protected int getIconResId() {
        return R.drawable.cic_multi_account;
    }

    @Override
    protected String getDescription() {
        return getString(R.string.cic_pay_feature0_content);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.cic_pay_feature0_title);
    }
}
