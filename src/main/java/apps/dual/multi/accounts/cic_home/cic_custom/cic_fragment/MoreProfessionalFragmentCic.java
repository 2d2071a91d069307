/*
 * Supplies the cic_whats_next drawable and the cic_pay_page title4 and content4 strings that
 * AbsFeatureFragmentCic shows in its shared feature layout.
 */
package apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment;

import io.bluewhale.R;

public class MoreProfessionalFragmentCic extends AbsFeatureFragmentCic {
    @Override
    protected int getIconResId() {
        return R.drawable.cic_whats_next;
    }

    @Override
    protected String getDescription() {
        return getString(R.string.cic_pay_page_content4);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.cic_pay_page_title4);
    }
}
