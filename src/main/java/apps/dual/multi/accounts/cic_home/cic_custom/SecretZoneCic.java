/*
 * Sells access to a secret zone as a one-time in-app purchase. onCreate shows a one-page pager and
 * the unlock button. The billing listener is registered only when that button is tapped, and then
 * the purchase for in-app SKU index 1 starts. A successful purchase enables the zone in
 * AppSettings, shows a toast and closes the screen; a failure is only logged with its error code,
 * and onDestroy unregisters the listener if billing was ever started.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import apps.dual.multi.accounts.ui.AnalyticsTracker;
import apps.dual.multi.accounts.cic_ads.CicBaseFragment;
import apps.dual.multi.accounts.cic_ads.CicUi.UiUtils;
import apps.dual.multi.accounts.cic_ads.CicUi.CicVActivity;
import apps.dual.multi.accounts.cic_billing.CicGoogleBillingUtil;
import apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment.SecretZoneFragmentCic;
import apps.dual.multi.accounts.config.AppSettings;

import com.blankj.utilcode.util.ToastUtils;

import io.bluewhale.R;

import java.util.ArrayList;
import java.util.List;

public class SecretZoneCic extends CicVActivity implements CicPurchaseListener.PurchaseCallback {

    private List<CicBaseFragment> fragments;
    private AnalyticsTracker tracker;
    private CicPurchaseListener billingListener;
    private CicGoogleBillingUtil billingUtil;

    /**
     * There is only one page, and no indicator listener is attached to the pager.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new SecretZoneFragmentCic());
    }

    private void initViews() {
        ViewPager viewPager = findViewById(R.id.cic_viewpager);
        findViewById(R.id.cic_btnUpgrade).setOnClickListener(new SecretZoneClickListener(this));
        LinearLayout indicatorLayout = findViewById(R.id.cic_indicator);

        SecretZonePagerAdapter pagerAdapter = new SecretZonePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    private void initBillingAsync() {
        // Billing setup and the purchase both go through UiUtils's deferred manager instead of
        // running directly in the click handler.
        UiUtils.getDeferredManager().when(new Runnable() {
            @Override
            public void run() {
                initBilling();
                // initBilling must come first because billingUtil is assigned there.
                billingUtil.purchaseInApp(SecretZoneCic.this, billingUtil.getInAppSku(1));
            }
        });
    }

    /**
     * The shared util receives this activity and a listener that reports back to it; the util it
     * returns is kept for the purchase call.
     */
    private void initBilling() {
        billingListener = new CicPurchaseListener(CicGoogleBillingUtil.getInstance(), this);
        billingUtil = CicGoogleBillingUtil.getInstance().addListener(this, billingListener);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showLong(getText(R.string.cic_successful_pay));
        // The zone flag is stored before finish, so it persists after the screen closes.
        AppSettings.getInstance().setOpenSeZone(true);
        finish();
        AnalyticsTracker.getInstance(this).trackEvent(AnalyticsTracker.secretPaySuccess, "");
    }

    @Override
    public void onFailure(int errorCode) {
        AnalyticsTracker.getInstance(this).trackEvent(AnalyticsTracker.secretPayFailed, "_PayErrorCode: " + errorCode);
    }

    /**
     * Each tap runs the billing setup again and then starts the purchase.
     */
    public void onUnlockClick(View view) {
        initBillingAsync();
        tracker.trackEvent(AnalyticsTracker.secretPayBtn, "");
    }

    /**
     * This screen needs no action on setup or consume.
     */
    @Override
    public void onSetupSuccess() {

    }

    @Override
    public void onConsumeSuccess() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cic_content_secret_zone);
        tracker = AnalyticsTracker.getInstance(this);
        initFragments();
        initViews();
        tracker.trackEvent(AnalyticsTracker.introduction, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // billingListener stays null when unlock was never tapped, so nothing is removed in that
        // case.
        if (billingListener != null) {
            CicGoogleBillingUtil.getInstance().removeOnGoogleBillingListener(billingListener);
        }
    }

    /**
     * Serves the single prebuilt fragment by position.
     */
    class SecretZonePagerAdapter extends FragmentStatePagerAdapter {

        SecretZonePagerAdapter(FragmentManager fm) {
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
