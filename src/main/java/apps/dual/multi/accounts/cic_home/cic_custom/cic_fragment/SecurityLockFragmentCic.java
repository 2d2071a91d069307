/*
 * Supplies the cic_security_lock drawable and the cic_pay_feature2 title and content strings that
 * AbsFeatureFragmentCic shows in its shared feature layout.
 */
package apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment;

import io.bluewhale.R;

public class SecurityLockFragmentCic extends AbsFeatureFragmentCic {
    @Override
    protected int getIconResId() {
        return R.drawable.cic_security_lock;
    }

    @Override
    protected String getDescription() {
        return getString(R.string.cic_pay_feature2_content);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.cic_pay_feature2_title);
    }
}
