/*
 * Shows a price offer that CicStartVip opens on its skip and back paths, and tries to show an
 * interstitial ad before leaving. onCreate registers a billing listener and fills the price text,
 * then wires the skip and next buttons through TrialSkipListener and TrialPurchaseListener. Skip
 * and back both go through showInterstitialOrFinish. A loaded ad is shown and onInterstitialClosed
 * then finishes the screen; otherwise the screen finishes at once. onDestroy unregisters the
 * billing listener.
 */
package apps.dual.multi.accounts.cic_appstart;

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

import com.game.multi.cic_controller.cic_ads.CicAdMobManager;
import com.game.multi.cic_controller.cic_ads.CicEnumAdUnitId;
import com.google.android.gms.ads.InterstitialAd;

import io.bluewhale.R;

public class CicStartTrial extends CicVActivity implements CicGoogleBillingListener.BillingCallback, CicAdMobManager.InterstitialCallback {

    private AnalyticsTracker tracker;
    private CicGoogleBillingListener billingListener;
    private CicGoogleBillingUtil billingUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cic_activity_start_trial);
        tracker = AnalyticsTracker.getInstance(this);
        initBilling();
        // setupButtons runs after initBilling, so billingUtil is set before a purchase click.
        setupButtons();
        setupPlaceholder();
    }
    private void setupButtons() {
        ((ImageButton) findViewById(R.id.btn_skip)).setOnClickListener(new TrialSkipListener(this));
        ((Button) findViewById(R.id.btn_next)).setOnClickListener(new TrialPurchaseListener(this));
    }

    private void setupPlaceholder() {

    }

    private void initBilling() {
        billingListener = new CicGoogleBillingListener(CicGoogleBillingUtil.getInstance(), this);
        billingUtil = CicGoogleBillingUtil.getInstance().addOnGoogleBillingListener(this, billingListener);
        // The price text is filled here rather than in setupButtons. With nothing stored under
        // monthlyPriceKey, cic_auto_month is formatted with "$5.99".
        String monthPrice = Preferences.get(BillingProducts.monthlyPriceKey, "$5.99");
        ((TextView) findViewById(R.id.tvMonthContent)).setText(String.format(getContext().getString(R.string.cic_auto_month), monthPrice));
    }
    public void onSkipClicked(View view) {
        // finish() may already have been called when the skip is logged, but the event is still
        // sent because finish() does not stop this method.
        showInterstitialOrFinish();
        tracker.trackEvent(AnalyticsTracker.trialPaySkip, "");
    }

    public void onPurchaseClicked(View view) {
        // Index 1 selects this screen's product; the other start screens pass 0 or 2.
        billingUtil.purchase(this, billingUtil.getSku(1));
        tracker.trackEvent(AnalyticsTracker.trialPayBtn, "");
    }

    @Override
    public void onSetupSuccess() {
        CicGoogleBillingUtil.getInstance().queryInventory(this);
    }

    private void showInterstitialOrFinish() {
        // This activity is passed as the InterstitialCallback, so a shown ad ends the screen
        // through onInterstitialClosed.
        InterstitialAd interstitialAd = CicAdMobManager.getInstance(this).getInterstitialAd(this, CicEnumAdUnitId.SUB_RETURN_INTERSTITIAL, this);
        // If the ad is not loaded, the screen closes at once, so skip and back never wait on an
        // ad.
        if (CicAdMobManager.getInstance(this).isInterstitialLoaded(interstitialAd)) {
            CicAdMobManager.getInstance(this).showInterstitial(interstitialAd);
        } else {
            finish();
        }
    }

    @Override
    public void onInterstitialClosed(InterstitialAd interstitialAd) {
        // Closes the screen once the interstitial started by showInterstitialOrFinish is
        // dismissed.
        finish();
    }

    @Override
    public void onFailure(int errorCode) {
        tracker.trackEvent(AnalyticsTracker.trialPayFailed, "_PayErrorCode: " + errorCode);
    }

    @Override
    public void onAcknowledged() {
        AppSettings.getInstance().setVirtualVip(true);
        tracker.trackEvent(AnalyticsTracker.trialPaySuccess, "");
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so a loaded ad can be shown before the screen
        // closes.
        showInterstitialOrFinish();
        tracker.trackEvent(AnalyticsTracker.trialPayBack, "");
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in initBilling before base teardown.
        billingUtil.removeOnGoogleBillingListener(billingListener);
        super.onDestroy();
    }
}
