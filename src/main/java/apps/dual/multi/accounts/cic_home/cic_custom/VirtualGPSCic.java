/*
 * Shows the location-modifying fragment in a pager and sells the virtual GPS feature. The upgrade
 * button leads through onUpgradeClick to UiUtils.showAd, which is given a Runnable that calls
 * startPurchase. That registers a CicPurchaseListener with the billing singleton and buys the
 * first SKU. The listener reports back through the PurchaseCallback methods. Success turns the
 * feature on in AppSettings, logs an analytics event and closes the screen, while failure only
 * logs the error code. onDestroy unregisters the listener if one was created.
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

import apps.dual.multi.accounts.config.AppSettings;
import apps.dual.multi.accounts.cic_ads.CicBaseFragment;
import apps.dual.multi.accounts.cic_ads.CicUi.UiUtils;
import apps.dual.multi.accounts.cic_ads.CicUi.CicVActivity;
import apps.dual.multi.accounts.cic_billing.CicGoogleBillingUtil;
import apps.dual.multi.accounts.cic_home.cic_custom.cic_fragment.ModifyLocationFragmentCic;
import apps.dual.multi.accounts.ui.AnalyticsTracker;

import com.blankj.utilcode.util.ToastUtils;

import io.bluewhale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The virtual GPS activity.
 */
public class VirtualGPSCic extends CicVActivity implements CicPurchaseListener.PurchaseCallback{

    private CicGoogleBillingUtil billingUtil;
    /**
     * Pages shown by the pager, read directly by the inner adapter.
     */
    private List<CicBaseFragment> fragments;

    /**
     * Null until the first purchase attempt; onDestroy checks it before unregistering.
     */
    private CicPurchaseListener billingListener;
    private AnalyticsTracker tracker;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cic_content_virtual_gps);
        
        //Track event
        tracker = AnalyticsTracker.getInstance(this);
        
        // Order matters here: the adapter set in initPager reads fragments in getCount, so the
        // list must exist first.
        initFragments();
        initPager();
        
        tracker.trackEvent(AnalyticsTracker.virtualGpsCic, "");
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        //Remove listener
        if (billingListener != null) {
            CicGoogleBillingUtil.getInstance().removeOnGoogleBillingListener(billingListener);
        }
    }
    
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new ModifyLocationFragmentCic());
    }
    
    private void initPager() {
        ViewPager viewPager = findViewById(R.id.cic_viewpager);
        findViewById(R.id.cic_btnUpgrade).setOnClickListener(new VirtualGPSUpgradeClickListener(this));
        LinearLayout indicator = findViewById(R.id.cic_indicator);
        viewPager.setAdapter(new CicFragmentPagerAdapter(getSupportFragmentManager()));
    }
    
    public void onUpgradeClick(View view) {
        showAdThenPay();
    }
    
    private void showAdThenPay() {
        UiUtils.getInstance().showAd(new VirtualGPSPayRunnable(this));
    }
    
    private void initBilling() {
        billingListener = new CicPurchaseListener(CicGoogleBillingUtil.getInstance(), this);
        // startPurchase buys through the instance returned here, so initBilling must run before
        // it.
        billingUtil = CicGoogleBillingUtil.getInstance().addOnGoogleBillingListener(this, billingListener);
    }
    
    public void startPurchase() {
        initBilling();
        // Buys the SKU at index 0 of the billing util's list.
        billingUtil.purchase(this, billingUtil.getSku(0));
    }
    
    @Override
    public void onSuccess() {
        ToastUtils.showLong(getText(R.string.cic_successful_pay));
        // Marks virtual GPS as open in the shared AppSettings before the screen closes.
        AppSettings.getInstance().setOpenVirtualGps(true);
        //Track event
        AnalyticsTracker.getInstance(this).trackEvent(AnalyticsTracker.virtualPaySuccess, "");
        finish();
    }
    
    @Override
    public void onFailure(int errorCode) {
        //Track event
        AnalyticsTracker.getInstance(this).trackEvent(AnalyticsTracker.virtualPayFailed, "_PayErrorCode: "+errorCode);
    }
    
    /**
     * Setup and consume events need no action here; these methods only satisfy PurchaseCallback.
     */
    @Override
    public void onSetupSuccess() {
    
    }
    
    @Override
    public void onConsumeSuccess() {
    
    }
    
    /**
     * An inner class, so getCount and getItem read the activity's fragments list; position runs
     * from 0 to size minus 1, which here is only 0.
     */
    class CicFragmentPagerAdapter extends FragmentStatePagerAdapter {
        
        CicFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        
        @Override
        public int getCount() {
            return fragments.size();
        }
        
        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
    
}
