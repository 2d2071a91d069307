/*
 * Shows a subscription upgrade screen: a pager of four feature pages with a dot indicator, plus
 * year and month buttons that start a subscription purchase through CicGoogleBillingUtil. onCreate
 * registers this activity as a billing listener, builds the pages, reads the start page from the
 * intent and then lays out the views. The purchase callbacks set or clear the virtual VIP flag in
 * AppSettings and log events named after the last chosen billing period. Prices are read from
 * stored preferences with built-in fallbacks, and the billing registration is released in
 * onDestroy.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import apps.dual.multi.accounts.ui.AnalyticsTracker;
import apps.dual.multi.accounts.cic_ads.CicBaseFragment;
import apps.dual.multi.accounts.cic_ads.CicUi.CicVActivity;
import apps.dual.multi.accounts.cic_billing.CicGoogleBillingUtil;
import apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment.AdsFreeFragmentCic;
import apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment.MoreProfessionalFragmentCic;
import apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment.MultiFragmentCic;
import apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment.SecurityLockFragmentCic;
import apps.dual.multi.accounts.billing.BillingProducts;
import apps.dual.multi.accounts.config.AppSettings;

import common.storage.prefs.Preferences;

import io.bluewhale.R;

import java.util.ArrayList;
import java.util.List;

public class FeatureUpgradeActivityCic extends CicVActivity implements CicGoogleBillingListener.BillingCallback {
    /**
     * Intent key for the start page: 0 through 3 pick that page directly, and 4 maps to the third
     * page.
     */
    public static String INTRODUCTION_INDEX_EXTRA = "INTRODUCTION_INDEX";
    /**
     * Filled once by initFragments and served by position through PlansPagerAdapter; its size also
     * sets the number of indicator dots.
     */
    private List<CicBaseFragment> fragments;
    private AnalyticsTracker tracker;
    private boolean enabled = true;
    private int introductionIndex = 0;
    private RadioButton monthRadio;
    private RadioButton yearRadio;
    private TextView monthText;
    private TextView yearText;
    private String monthPrice;
    private String yearPrice;
    private TextView titleView;
    private TextView priceView;
    /**
     * Set by the plan clicks just before purchasing, so the success and failure events carry
     * "year" or "month". It stays null if a callback arrives before any click.
     */
    private String billingPeriod;
    private CicGoogleBillingUtil billingUtil;

    @SuppressLint("SetTextI18n")
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new MultiFragmentCic());
        fragments.add(new AdsFreeFragmentCic());
        fragments.add(new SecurityLockFragmentCic());
        fragments.add(new MoreProfessionalFragmentCic());
    }

    /**
     * addListener returns the util that the click handlers use later, so this must run before any
     * plan button can be tapped.
     */
    private void initBilling() {
        CicGoogleBillingUtil billingUtil = CicGoogleBillingUtil.getInstance();
        this.billingUtil = billingUtil.addListener(this, new CicGoogleBillingListener(billingUtil, this));
    }


    private void initViews() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        findViewById(R.id.cic_btnUpgrade).setOnClickListener(new FeatureUpgradeYearPlanClickListener(this));
        findViewById(R.id.cic_monthUpgrade).setOnClickListener(new FeatureUpgradeMonthPlanClickListener(this));
        LinearLayout indicatorLayout = findViewById(R.id.cic_indicator);

        PlansPagerAdapter pagerAdapter = new PlansPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // index 4 has no page of its own and opens the third page
        if (introductionIndex == 4) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(introductionIndex);
        }

        // The indicator starts on the page the pager actually opened.
        viewPager.addOnPageChangeListener(new PageIndicatorCic(this, indicatorLayout, fragments.size(), viewPager.getCurrentItem()));
    }

    @Override
    public void onAcknowledged() {
        // Grants VIP locally, then logs the event and closes the screen.
        AppSettings.getInstance().setVirtualVip(true);
        AnalyticsTracker.getInstance(this).trackEvent(AnalyticsTracker.upgradePaySuccessPrefix + billingPeriod, "");
        finish();
    }

    @Override
    public void onFailure(int errorCode) {
        AnalyticsTracker.getInstance(this).trackEvent(AnalyticsTracker.upgradePayFailedPrefix + billingPeriod, "_PayErrorCode: " + errorCode);
    }

    public void onYearPlanClick(View v) {
        billingPeriod = "year";
        // The year plan uses subscription SKU index 0; the month plan uses index 1.
        billingUtil.purchaseSubs(this, billingUtil.getSubsSku(0));
        tracker.trackEvent(AnalyticsTracker.upgradePayYBtn, "");
    }

    @Override
    public void onSetupSuccess() {
        // A purchase count of 0 clears the virtual VIP flag; any other count leaves it unchanged.
        int responseCode = CicGoogleBillingUtil.getInstance().getSubsPurchaseCount(this);
        if (responseCode == 0) {
            AppSettings.getInstance().setVirtualVip(false);
        }
    }

    public void onMonthPlanClick(View v) {
        billingPeriod = "month";
        billingUtil.purchaseSubs(this, billingUtil.getSubsSku(1));
        tracker.trackEvent(AnalyticsTracker.upgradePayMBtn, "");
    }

    public void onCloseClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cic_activity_upgrade_page);

        tracker = AnalyticsTracker.getInstance(this);
        initBilling();
        initFragments();
        // Read before initViews, which uses it to choose the opening page.
        introductionIndex = getIntent()
                .getIntExtra(INTRODUCTION_INDEX_EXTRA, 0);
        initViews();
        tracker.trackEvent(AnalyticsTracker.payPage, "");

        findViewById(R.id.cic_close).setOnClickListener(new FeatureUpgradeCloseClickListener(this));

        // Each price is looked up by its SKU key with fallback text, then formatted into that
        // plan's description.
        String yearPrice = Preferences.getString(BillingProducts.yearSku, "$59.99");
        TextView yearContent = findViewById(R.id.cic_YearContent);
        yearContent.setText(String.format(getContext().getString(R.string.cic_auto_year), yearPrice));

        String monthPrice = Preferences.getString(BillingProducts.monthSku, "$5.99");
        TextView monthContent = findViewById(R.id.cic_MonthContent);
        monthContent.setText(String.format(getContext().getString(R.string.cic_auto_month), monthPrice));

    }

    @Override
    protected void onDestroy() {
        // Releases this activity's billing registration before the activity itself is torn down.
        billingUtil.release(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the screen, but the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands out the prebuilt fragments by position instead of creating new ones, so the page count
     * and order follow the fragments list.
     */
    class PlansPagerAdapter extends FragmentStatePagerAdapter {
        PlansPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
