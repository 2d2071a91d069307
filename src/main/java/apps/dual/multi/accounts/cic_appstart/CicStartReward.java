/*
 * Shows a price offer that the caller opens with startActivityForResult, and lets the user buy it
 * or close it. onCreate colors the status bar and inflates the layout. It then wires the close and
 * confirm buttons through RewardCloseListener and RewardPurchaseListener and registers a billing
 * listener, which onDestroy removes. Billing callbacks log each outcome, and a success sets the
 * virtual VIP flag before closing.
 */
package apps.dual.multi.accounts.cic_appstart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import apps.dual.multi.accounts.billing.BillingProducts;
import apps.dual.multi.accounts.config.AppSettings;
import apps.dual.multi.accounts.cic_ads.CicUi.CicVActivity;
import apps.dual.multi.accounts.cic_billing.CicGoogleBillingUtil;
import apps.dual.multi.accounts.cic_home.cic_custom.CicGoogleBillingListener;
import apps.dual.multi.accounts.ui.AnalyticsTracker;

import common.storage.prefs.Preferences;

import com.blankj.utilcode.util.BarUtils;

import io.bluewhale.R;

public class CicStartReward extends CicVActivity implements CicGoogleBillingListener.BillingCallback {
    private AnalyticsTracker tracker;
    private CicGoogleBillingListener billingListener;
    private CicGoogleBillingUtil billingUtil;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CicStartReward.class);
        // Request code 200 lets the caller's onActivityResult recognise this screen when it
        // finishes.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorBar));
        setContentView(R.layout.cic_activity_start_reward);
        // 初始化 View
        TextView confirmButton = findViewById(R.id.btn_confirm);
        ImageButton closeButton = findViewById(R.id.cic_close);
        tracker = AnalyticsTracker.getInstance(this);
        closeButton.setOnClickListener(new RewardCloseListener(this));
        // initBilling runs before the confirm button gets its listener, so billingUtil is set
        // before a click can reach onPurchaseClicked.
        initBilling();
        confirmButton.setOnClickListener(new RewardPurchaseListener(this));
        // Uses yearlyPriceKey with fallback "$59.99", unlike CicStartPay's payYearlyPriceKey and
        // "$69.99". With nothing stored, cic_auto_year is filled with "$59.99".
        String yearPrice = Preferences.get(BillingProducts.yearlyPriceKey, "$59.99");
        ((TextView) findViewById(R.id.tvYearContent)).setText(String.format(getContext().getString(R.string.cic_auto_year), yearPrice));
    }
    private void initBilling() {
        billingListener = new CicGoogleBillingListener(CicGoogleBillingUtil.getInstance(), this);
        billingUtil = CicGoogleBillingUtil.getInstance().addOnGoogleBillingListener(this, billingListener);
    }
    @Override
    public void onBackPressed() {
        // The code after super.onBackPressed() still runs, because that call only starts closing
        // the screen, so the back press is still logged.
        super.onBackPressed();
        tracker.trackEvent(AnalyticsTracker.rewardPayBack, "");
        finish();
    }
    public void onCloseClicked(View view) {
        // Skipping only logs and closes; unlike CicStartPay, no ad setup is called on this path.
        tracker.trackEvent(AnalyticsTracker.rewardPaySkip, "");
        // 点击关闭
        finish();
    }
    public void onPurchaseClicked(View view) {
        // Index 0 selects the same product as CicStartVip, and the click is logged after the
        // purchase call.
        billingUtil.purchase(this, billingUtil.getSku(0));
        tracker.trackEvent(AnalyticsTracker.rewardPayBtn, "");
    }
    @Override
    public void onSetupSuccess() {
        CicGoogleBillingUtil.getInstance().queryInventory(this);
    }

    @Override
    public void onFailure(int errorCode) {
        // Only logs the error code, and the screen stays open for another try.
        tracker.trackEvent(AnalyticsTracker.rewardPayFailed, "_PayErrorCode: " + errorCode);
    }


    @Override
    public void onAcknowledged() {
        // The VIP flag is set before finish(), so it is in place by the time the caller gets its
        // activity result.
        AppSettings.getInstance().setVirtualVip(true);
        tracker.trackEvent(AnalyticsTracker.rewardPaySuccess, "");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in initBilling before base teardown.
        billingUtil.removeOnGoogleBillingListener(billingListener);
        super.onDestroy();
    }
}
