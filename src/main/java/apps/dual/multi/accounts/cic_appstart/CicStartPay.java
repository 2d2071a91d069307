/*
 * Shows a purchase offer with a price text built from a stored value, and lets the user buy or
 * close it. onCreate registers a billing listener with the shared CicGoogleBillingUtil. It then
 * wires the close and buy buttons through PayCloseListener and PayPurchaseListener, which call
 * onCloseClicked and onPurchaseClicked. Billing outcomes come back through the BillingCallback
 * methods, and onDestroy unregisters the listener that initBilling added.
 */
package apps.dual.multi.accounts.cic_appstart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import apps.dual.multi.accounts.billing.BillingProducts;
import apps.dual.multi.accounts.config.AppSettings;
import apps.dual.multi.accounts.cic_ads.CicUi.CicVActivity;
import apps.dual.multi.accounts.cic_billing.CicGoogleBillingUtil;
import apps.dual.multi.accounts.cic_home.cic_custom.CicGoogleBillingListener;
import apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic;
import apps.dual.multi.accounts.ui.AnalyticsTracker;

import common.storage.prefs.Preferences;

import io.bluewhale.R;

public class CicStartPay extends CicVActivity implements CicGoogleBillingListener.BillingCallback {

    private AnalyticsTracker tracker;
    private CicGoogleBillingListener billingListener;
    private CicGoogleBillingUtil billingUtil;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CicStartPay.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cic_activity_start_pay);
        tracker = AnalyticsTracker.getInstance(this);
        // initBilling runs before setupButtons, so billingUtil is set before a click can reach
        // onPurchaseClicked.
        initBilling();
        setupButtons();
    }

    private void setupButtons() {
        ((ImageButton) findViewById(R.id.btn_close)).setOnClickListener(new PayCloseListener(this));
        ((Button) findViewById(R.id.btn_free)).setOnClickListener(new PayPurchaseListener(this));
        // Falls back to "$69.99" when nothing is stored under payYearlyPriceKey. The value fills
        // the format specifier of cic_auto_year, so with nothing stored the text shows "$69.99".
        String price = Preferences.get(BillingProducts.payYearlyPriceKey, "$69.99");
        ((TextView) findViewById(R.id.tvYearContent)).setText(String.format(getContext().getString(R.string.cic_auto_year), price));
    }

    private void initBilling() {
        billingListener = new CicGoogleBillingListener(CicGoogleBillingUtil.getInstance(), this);
        billingUtil = CicGoogleBillingUtil.getInstance().addOnGoogleBillingListener(this, billingListener);
    }
    public void onCloseClicked(View view) {
        tracker.trackEvent(AnalyticsTracker.startPayClose, "");
        MainActivityCic.initAds();
        finish();
    }
    public void onPurchaseClicked(View view) {
        // Index 2 picks this screen's product, while CicStartReward and CicStartVip pass 0 and
        // CicStartTrial passes 1. The click is logged after the purchase call, whatever its
        // outcome.
        billingUtil.purchase(this, billingUtil.getSku(2));
        tracker.trackEvent(AnalyticsTracker.startPayNowBtn, "");
    }
    @Override
    public void onSetupSuccess() {
        CicGoogleBillingUtil.getInstance().queryInventory(this);
    }

    @Override
    public void onFailure(int errorCode) {
        tracker.trackEvent(AnalyticsTracker.startPayFailed, "_PayErrorCode: " + errorCode);
    }

    @Override
    public void onAcknowledged() {
        AppSettings.getInstance().setVirtualVip(true);
        tracker.trackEvent(AnalyticsTracker.startPaySuccess, "");
        finish();
    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed(); finish() closes the screen after initAds(), as the
        // close button does, but no event is logged here.
        MainActivityCic.initAds();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in initBilling before base teardown, so the shared
        // billing instance no longer holds this screen's listener.
        billingUtil.removeOnGoogleBillingListener(billingListener);
        super.onDestroy();
    }
}
