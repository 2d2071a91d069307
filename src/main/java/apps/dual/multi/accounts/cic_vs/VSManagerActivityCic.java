/*
 * Declares an activity with no members of its own; all behaviour comes from CicVActivity.
 */
package apps.dual.multi.accounts.cic_vs;

import apps.dual.multi.accounts.cic_ads.CicUi.CicVActivity;

public class VSManagerActivityCic extends CicVActivity {
}
