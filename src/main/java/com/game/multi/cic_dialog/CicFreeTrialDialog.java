/*
 * Centered trial-offer dialog that sells a subscription against a countdown and shows an
 * interstitial ad on close. onCreate wires the buttons, sets up billing through the
 * CicGoogleBillingUtil singleton, starts the countdown and pulses the trial button. Every dismiss
 * saves the remaining time in Preferences under millisFinished, so the next show resumes from
 * there. When time runs out the value resets to 300000 ms. On success the billing callbacks set
 * the virtual VIP flag, dismiss the dialog and log analytics; on failure they log the response
 * code.
 */
package com.game.multi.cic_dialog;

import common.storage.prefs.Preferences;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import apps.dual.multi.accounts.billing.BillingProducts;
import apps.dual.multi.accounts.config.AppSettings;
import apps.dual.multi.accounts.cic_billing.CicGoogleBillingUtil;
import apps.dual.multi.accounts.cic_home.cic_custom.CicGoogleBillingListener;
import apps.dual.multi.accounts.ui.AnalyticsTracker;

import com.game.multi.cic_controller.cic_ads.CicAdMobManager;
import com.game.multi.cic_controller.cic_ads.CicEnumAdUnitId;
import com.google.android.gms.ads.InterstitialAd;
import com.lxj.xpopup.core.CenterPopupView;

import io.bluewhale.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

public class CicFreeTrialDialog extends CenterPopupView implements View.OnClickListener, CicGoogleBillingListener.BillingCallback, CicAdMobManager.InterstitialCallback {

    private CountDownTimer countDownTimer;
    private TextView countDownText;
    private long millisFinished;
    /**
     * Set only by the two-argument constructor; it is passed to animation loading, the ad manager,
     * billing and analytics.
     */
    private Activity activity;
    /**
     * Once tag used to throttle clicks: a press within 5000 ms of the last accepted press is
     * ignored.
     */
    private String clickTag = "closePageTag";
    private CicGoogleBillingUtil billingUtil;

    public CicFreeTrialDialog(@NonNull Context context) {
        super(context);
    }

    public CicFreeTrialDialog(@NonNull Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cic_dialog_start_trial;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        countDownText = findViewById(R.id.tv_countDownTimer);
        findViewById(R.id.btnTrial).setOnClickListener(this);
        findViewById(R.id.trial_close).setOnClickListener(this);
        initBilling();
        startCountDown();
        Animation scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_big_small);
        findViewById(R.id.btnTrial).setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    private void startCountDown() {
        // Defaults to 300000 ms, five minutes, on the first show; later shows start from the saved
        // remainder.
        long val = Preferences.get("millisFinished", 300000L);
        // The GMT zone keeps the duration from being shifted by a local offset; for example,
        // 125300 ms formats as 02:05:300, because S prints milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss:S");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // Ticks every 100 ms, updating the label and keeping the remainder for dismiss to store.
        countDownTimer = new CountDownTimer(val, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisFinished = millisUntilFinished;
                String formatted = formatter.format(millisUntilFinished);
                countDownText.setText(formatted);
            }

            @Override
            public void onFinish() {
                // Resets the value so the next show starts a full five minutes again; the dismiss
                // call below writes it to Preferences.
                millisFinished = 300000L;
                dismiss();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        // beenDone is true if the tag was marked within the last 5000 ms; marking it right after
        // opens a new window.
        if (Once.beenDone(TimeUnit.MILLISECONDS, 5000, clickTag))
            return;
        Once.markDone(clickTag);

        int id = v.getId();
        if (id == R.id.trial_close) {
            // Close does not dismiss here: a loaded interstitial is shown and onInterstitialClosed
            // dismisses, otherwise showInterstitialAd dismisses at once.
            showInterstitialAd();
            return;
        }
        if (id == R.id.btnTrial) {
            // Starts a purchase of the first subscription SKU; the result arrives later through
            // onAcknowledged or onFailure.
            billingUtil.purchaseSubs(activity, billingUtil.getSubsSku(0));
        }
    }

    private void showInterstitialAd() {
        InterstitialAd interstitialAd = CicAdMobManager.getInstance(activity).getInterstitialAd(activity,
                CicEnumAdUnitId.SUB_RETURN_INTERSTITIAL, this);
        if (CicAdMobManager.getInstance(activity).isInterstitialLoaded(interstitialAd)) {
            CicAdMobManager.getInstance(activity).showInterstitial(interstitialAd);
        } else {
            dismiss();
        }
    }

    @Override
    public void onAcknowledged() {
        // Sets the virtual VIP flag that CicRatingDialog reads to hide its native ad.
        AppSettings.getInstance().setVirtualVip(true);
        AnalyticsTracker.getInstance(activity).trackEvent(AnalyticsTracker.trialDialogPaySuccess, "");
        dismiss();
    }

    @Override
    public void onFailure(int responseCode) {
        AnalyticsTracker.getInstance(activity).trackEvent(AnalyticsTracker.trialDialogPayFailed,
                "_PayErrorCode: " + responseCode);
    }

    @Override
    public void onInterstitialClosed(InterstitialAd ad) {
        dismiss();
    }

    @Override
    public void onSetupSuccess() {
        CicGoogleBillingUtil.getInstance().queryInventory(activity);
    }

    public void initBilling() {
        // Uses the yearly price cached in Preferences, or "$49.99" if none is stored, in the
        // cic_auto_year format string.
        String price = Preferences.get(BillingProducts.SKU_YEARLY, "$49.99");
        TextView tvAutoYear = findViewById(R.id.tvYearContent);
        tvAutoYear.setText(String.format(getContext().getString(R.string.cic_auto_year), price));
        // Registers this dialog as the billing callback through a CicGoogleBillingListener;
        // onClick uses the returned util to purchase.
        this.billingUtil = CicGoogleBillingUtil.getInstance().setBillingListener(activity, new CicGoogleBillingListener(CicGoogleBillingUtil.getInstance(), this));
    }

    @Override
    public void dismiss() {
        // countDownTimer is created in onCreate, so this needs onCreate to have run; cancelling
        // first stops onTick from changing millisFinished after it is stored.
        countDownTimer.cancel();
        Preferences.put("millisFinished", millisFinished);
        super.dismiss();
    }
}
