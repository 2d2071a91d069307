/*
 * Reacts to Google Play Billing events on top of CicBillingListenerBase: every override calls the
 * base method first, then logs. Where a BillingCallback was given, setup, acknowledge and failure
 * results are forwarded to it. Queried subscription history is written into Preferences under the
 * BillingProducts key for each known subscription product. Successful purchases of sub_monthly_now
 * turn on account protection in AppSettings, and each purchase-success batch sends one
 * purchaseTime analytics event measured from install time.
 */
package apps.dual.multi.accounts.cic_home.cic_custom;

import android.util.Log;

import androidx.annotation.NonNull;

import common.storage.prefs.Preferences;
import apps.dual.multi.accounts.CicApp;
import apps.dual.multi.accounts.billing.BillingProducts;
import apps.dual.multi.accounts.config.AppSettings;
import apps.dual.multi.accounts.cic_billing.CicBillingListenerBase;
import apps.dual.multi.accounts.cic_billing.CicGoogleBillingUtil;
import apps.dual.multi.accounts.ui.AnalyticsTracker;
import apps.dual.multi.accounts.ui.ShortcutUtils;

import java.util.List;

public class CicGoogleBillingListener extends CicBillingListenerBase {
    private static final String TAG = "GoogleBillingListener";
    private CicGoogleBillingUtil billingUtil;
    /**
     * May be null; every use below is guarded, so preferences and settings are still updated
     * without a UI callback.
     */
    private BillingCallback listener;
    private AnalyticsTracker tracker;

    public CicGoogleBillingListener(CicGoogleBillingUtil billingUtil, BillingCallback listener) {
        this.billingUtil = billingUtil;
        this.listener = listener;
        // The tracker is taken from the application context at construction, so
        // CicApp.getInstance() must already return a live instance when this listener is built.
        tracker = AnalyticsTracker.getInstance(CicApp.getInstance().getApplicationContext());
    }

    /**
     * Sends the time from install to purchase as a purchaseTime event whose label wraps the
     * duration between an underscore prefix and the _Google_CloneSpace suffix.
     */
    private void recordPurchaseTime() {
        // With no stored installTime the default 0 makes elapsed equal to the current epoch time,
        // which is far past the threshold, so formatDuration is used.
        Long installTime = Preferences.get("installTime", Long.valueOf(0L));
        long elapsed = System.currentTimeMillis() - installTime;
        // Up to 300000 ms (five minutes) is reported as the fixed bucket 05; for example elapsed
        // 120000 gives the label _05_Google_CloneSpace, while 600000 goes through formatDuration.
        String duration = elapsed > 300000 ? ShortcutUtils.formatDuration(elapsed) : "05";
        tracker.trackEvent("purchaseTime", "_" + duration + "_Google_CloneSpace");
    }

    @Override
    public void onBillingServiceDisconnected() {
        super.onBillingServiceDisconnected();
        Log.w(TAG, "onBillingServiceDisconnected: ");
    }

    @Override
    public void onFail(@NonNull CicGoogleBillingUtil.GoogleBillingListenerTag classTag, int responseCode, boolean isMain) {
        super.onFail(classTag, responseCode, isMain);
        Log.w(TAG, "onFail: " + classTag + ",recode:" + responseCode);
        if (listener != null) {
            listener.onFailure(responseCode);
        }
    }

    @Override
    public void onTagEvent(@NonNull CicGoogleBillingUtil.GoogleBillingListenerTag classTag, boolean isMain) {
        super.onTagEvent(classTag, isMain);
        Log.w(TAG, classTag.name() + "," + classTag.tag);
    }

    @Override
    public void onQueryPurchases(@NonNull String skuType, @NonNull List<com.android.billingclient.api.u> purchaseHistoryRecordList, boolean isMain) {
        super.onQueryPurchases(skuType, purchaseHistoryRecordList, isMain);
        // A null list ends the method only after the base class has already seen the call.
        if (purchaseHistoryRecordList == null) {
            return;
        }
        // For the inapp type nothing is stored; the base class call above is the only effect.
        if (skuType.equals("inapp")) {
            int unused = 4 ^ 4;
            return;
        }
        // Subscription entries are stored under their product's key; one-time products are skipped.
        for (int i = 0; i < purchaseHistoryRecordList.size(); i++) {
            // This value is matched against the known product ids; the same record's k() value is
            // what gets stored.
            String sku = purchaseHistoryRecordList.get(i).n();
            int tag = -1;
            int hashCode = sku.hashCode();
            int unusedShift = 2 << 1;
            // Switching on hashCode and confirming with equals maps each known id to a tag from 0
            // to 5; an unknown id, or a matching hash that fails equals, leaves tag at -1.
            switch (hashCode) {
                case -1850758978:
                    if (sku.equals("sub_annual")) {
                        tag = 2;
                    }
                    break;
                case 43028164:
                    if (sku.equals("pay_secret_zone")) {
                        tag = 1;
                    }
                    break;
                case 374626341:
                    if (sku.equals("sub_monthly_now")) {
                        tag = 5;
                    }
                    break;
                case 549762318:
                    if (sku.equals("sub_monthly")) {
                        tag = 3;
                        int unused = 3 << 3;
                    }
                    break;
                case 1087091807:
                    if (sku.equals("pay_virtual_gps")) {
                        tag = 0;
                    }
                    break;
                case 1815999445:
                    if (sku.equals("sub_annual_now")) {
                        tag = 4;
                    }
                    break;
            }
            // Tags 0, 1 and -1 store nothing, while 2 to 5 each write their own key; for example
            // sub_annual gives tag 2 and is saved under SKU_ANNUAL. A later record with the same
            // id overwrites the earlier value.
            if (tag != 0 && tag != 1) {
                if (tag != 2) {
                    if (tag != 3) {
                        if (tag != 4) {
                            if (tag == 5) {
                                Preferences.put(BillingProducts.SKU_MONTHLY_NOW, "" + purchaseHistoryRecordList.get(i).k());
                            }
                        } else {
                            Preferences.put(BillingProducts.SKU_ANNUAL_NOW, "" + purchaseHistoryRecordList.get(i).k());
                        }
                    } else {
                        Preferences.put(BillingProducts.SKU_MONTHLY, "" + purchaseHistoryRecordList.get(i).k());
                    }
                } else {
                    Preferences.put(BillingProducts.SKU_ANNUAL, "" + purchaseHistoryRecordList.get(i).k());
                }
            }
        }
    }

    @Override
    public void onConsumeSuccess(@NonNull String token, boolean isMain) {
        super.onConsumeSuccess(token, isMain);
        Log.w(TAG, "onConsumeSuccess: ");
    }

    @Override
    public void onPurchaseSuccess(@NonNull List<com.android.billingclient.api.n> purchases, boolean isMain) {
        super.onPurchaseSuccess(purchases, isMain);
        for (int i = 0; i < purchases.size(); i++) {
            // Each purchase's i() value goes through the same id-to-tag mapping as the history
            // query.
            String purchase = purchases.get(i).i();
            int tag = -1;
            int hashCode = purchase.hashCode();
            int unusedShift = 4 ^ 4;
            switch (hashCode) {
                case -1850758978:
                    if (purchase.equals("sub_annual")) {
                        tag = 2;
                    }
                    break;
                case 43028164:
                    if (purchase.equals("pay_secret_zone")) {
                        tag = 1;
                    }
                    break;
                case 374626341:
                    if (purchase.equals("sub_monthly_now")) {
                        tag = 5;
                    }
                    break;
                case 549762318:
                    if (purchase.equals("sub_monthly")) {
                        tag = 3;
                        int unused = 6 & 3;
                    }
                    break;
                case 1087091807:
                    if (purchase.equals("pay_virtual_gps")) {
                        tag = 0;
                        int unused = 0 & 0;
                    }
                    break;
                case 1815999445:
                    if (purchase.equals("sub_annual_now")) {
                        tag = 4;
                    }
                    break;
            }
            // Only "sub_monthly_now" switches the setting on.
            if (!(tag == 0 || tag == 1 || tag == 2 || tag == 3 || tag == 4 || tag != 5)) {
                // The setting is only switched on here, never off, so purchases of other products
                // leave it unchanged.
                AppSettings.getInstance().setAccountProtection(true);
            }
        }
        // Runs once after the loop, even for an empty list, so one analytics event is sent per
        // callback rather than per purchase.
        recordPurchaseTime();
        Log.w(TAG, "onPurchaseSuccess: ");
    }

    @Override
    public void onAcknowledgeSuccess(boolean isMain) {
        super.onAcknowledgeSuccess(isMain);
        Log.w(TAG, "onAcknowledgePurchaseSuccess: ");
        if (listener != null) {
            listener.onAcknowledged();
        }
    }

    @Override
    public void onSetupSuccess(boolean isMain) {
        super.onSetupSuccess(isMain);
        Log.w(TAG, "onSetupSuccess: google pay init success");
        if (listener != null) {
            listener.onSetupSuccess();
        }
    }

    /**
     * Receiver for setup, acknowledge and failure outcomes only; purchase and query results are
     * handled inside this listener.
     */
    public interface BillingCallback {
        void onAcknowledged();

        void onFailure(int code);

        void onSetupSuccess();
    }
}
