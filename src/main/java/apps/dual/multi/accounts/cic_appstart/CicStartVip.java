/*
 * Shows a subscription offer with one stored price in two texts, and sends the user on to
 * CicStartTrial if they skip or go back instead of buying. onCreate wires the skip and next
 * buttons through VipSkipListener and VipPurchaseListener and registers a billing listener, which
 * onDestroy removes. A success sets the virtual VIP flag and closes without opening CicStartTrial.
 */
package apps.dual.multi.accounts.cic_appstart;

import android.content.Context;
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
import apps.dual.multi.accounts.ui.AnalyticsTracker;

import common.storage.prefs.Preferences;

import io.bluewhale.R;

public class CicStartVip extends CicVActivity implements CicGoogleBillingListener.BillingCallback {

    private AnalyticsTracker tracker;
    private CicGoogleBillingListener billingListener;
    private CicGoogleBillingUtil billingUtil;

    /**
     * Takes a Context rather than an Activity. FLAG_ACTIVITY_NEW_TASK is needed to start an
     * activity from a non-activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CicStartVip.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cic_activity_start_vip);
        // 初始化 View
        ImageButton skipButton = findViewById(R.id.btn_skip);
        tracker = AnalyticsTracker.getInstance(this);
        skipButton.setOnClickListener(new VipSkipListener(this));
        // initBilling runs before the next button gets its listener, so billingUtil is set before
        // a purchase click.
        initBilling();
        ((Button) findViewById(R.id.btn_next)).setOnClickListener(new VipPurchaseListener(this));
        // One price fills both cic_annual_sub and cic_auto_year. With nothing stored under
        // yearlyPriceKey, both texts show "$59.99".
        String yearPrice = Preferences.get(BillingProducts.yearlyPriceKey, "$59.99");
        ((TextView) findViewById(R.id.tvYearSub)).setText(String.format(getContext().getString(R.string.cic_annual_sub), yearPrice));
        ((TextView) findViewById(R.id.tvYearContent)).setText(String.format(getContext().getString(R.string.cic_auto_year), yearPrice));
    }

    private void initBilling() {
        billingListener = new CicGoogleBillingListener(CicGoogleBillingUtil.getInstance(), this);
        billingUtil = CicGoogleBillingUtil.getInstance().addOnGoogleBillingListener(this, billingListener);
    }
    public void onSkipClicked(View view) {
        tracker.trackEvent(AnalyticsTracker.vipPaySkip, "");
        // CicStartTrial is started before this screen finishes, so the user lands on the trial
        // offer instead of the screen underneath.
        startActivity(new Intent(this, CicStartTrial.class));
        finish();
    }
    public void onPurchaseClicked(View view) {
        // Index 0 is the same product that CicStartReward buys.
        billingUtil.purchase(this, billingUtil.getSku(0));
        tracker.trackEvent(AnalyticsTracker.vipPayBtn, "");
    }
    @Override
    public void onSetupSuccess() {
        CicGoogleBillingUtil.getInstance().queryInventory(this);
    }

    @Override
    public void onFailure(int errorCode) {
        // Only logs, and the user stays on this screen.
        tracker.trackEvent(AnalyticsTracker.vipPayFailed, "_PayErrorCode: " + errorCode);
    }

    @Override
    public void onAcknowledged() {
        AppSettings.getInstance().setVirtualVip(true);
        tracker.trackEvent(AnalyticsTracker.vipPaySuccess, "");
        // Finishes without starting CicStartTrial, so a buyer skips the second offer.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The code after super.onBackPressed() still runs, so the back press is logged and
        // CicStartTrial opens, as with skip.
        super.onBackPressed();
        tracker.trackEvent(AnalyticsTracker.vipPayBack, "");
        startActivity(new Intent(this, CicStartTrial.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in initBilling.
        billingUtil.removeOnGoogleBillingListener(billingListener);
        super.onDestroy();
    }
}
