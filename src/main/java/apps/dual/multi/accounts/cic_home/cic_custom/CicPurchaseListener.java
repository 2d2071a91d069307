/*
 * Billing listener that lets CicBillingListenerBase handle each event first, then reports
 * failures, consumes and purchases to a PurchaseCallback. Unlike CicGoogleBillingListener it
 * stores no purchase data and sends no analytics, so the caller decides what a success means.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.util.Log;

import androidx.annotation.NonNull;

import apps.dual.multi.accounts.cic_billing.CicBillingListenerBase;
import apps.dual.multi.accounts.cic_billing.CicGoogleBillingUtil;

import java.util.List;

public class CicPurchaseListener extends CicBillingListenerBase {
    private static final String TAG = "MyBillingListenerCic";
    private CicGoogleBillingUtil billingUtil;
    private PurchaseCallback listener;

    /**
     * The listener is called without a null check in every override, so it must be supplied
     * non-null.
     */
    public CicPurchaseListener(CicGoogleBillingUtil billingUtil, PurchaseCallback listener) {
        this.billingUtil = billingUtil;
        this.listener = listener;
    }

    @Override
    public void onFail(@NonNull CicGoogleBillingUtil.GoogleBillingListenerTag classTag, int responseCode, boolean isMain) {
        super.onFail(classTag, responseCode, isMain);
        listener.onFailure(responseCode);
    }

    @Override
    public void onConsumeSuccess(@NonNull String token, boolean isMain) {
        super.onConsumeSuccess(token, isMain);
        listener.onConsumeSuccess();
    }

    @Override
    public void onPurchaseSuccess(@NonNull List<com.android.billingclient.api.n> purchases, boolean isMain) {
        super.onPurchaseSuccess(purchases, isMain);
        listener.onSuccess();
        Log.w(TAG, "onPurchaseSuccess: ");
    }

    public interface PurchaseCallback {
        void onSuccess();

        void onFailure(int code);

        void onSetupSuccess();

        void onConsumeSuccess();
    }
}
