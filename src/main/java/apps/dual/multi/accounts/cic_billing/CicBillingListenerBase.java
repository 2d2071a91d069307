/*
 * Plain class with empty hooks rather than an interface, so a listener overrides only the events
 * it cares about. CicGoogleBillingUtil calls the hooks on the main thread. A listener gets
 * onSetupSuccess once per setup answer, and also at once when it registers on a connection that is
 * already ready.
 */
package apps.dual.multi.accounts.cic_billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.n;
import com.android.billingclient.api.u;

import java.util.List;

/**
 * Receives what CicGoogleBillingUtil reports. Every hook is empty; subclasses override the ones
 * they need. isMain is true when the listener was registered by the activity (or context) whose
 * call caused the event.
 */
public class CicBillingListenerBase {

    /**
     * The billing service is connected and ready.
     */
    public void onSetupSuccess(boolean isMain) {
    }

    /**
     * Sent to every listener when the connection drops; pending calls are not failed, and the next
     * operation that needs the client reconnects through whenReady.
     */
    public void onBillingServiceDisconnected() {
    }

    /**
     * Product details from queryInventory, once per product type ("inapp" or "subs").
     */
    public void onQueryPurchases(@NonNull String skuType, @NonNull List<u> productList, boolean isMain) {
    }

    /**
     * A buy went through; purchases holds what was bought.
     */
    public void onPurchaseSuccess(@NonNull List<n> purchases, boolean isMain) {
    }

    /**
     * Follows onPurchaseSuccess for a purchase that was not consumed and is not yet acknowledged,
     * when auto-acknowledge is on.
     */
    public void onAcknowledgeSuccess(boolean isMain) {
    }

    /**
     * Follows onPurchaseSuccess for a bought in-app product when auto-consume is on; token is the
     * one given in the consume answer.
     */
    public void onConsumeSuccess(@NonNull String token, boolean isMain) {
    }

    /**
     * The operation named by tag was answered with a response code other than OK (0), e.g. 1 when
     * a buy was cancelled.
     */
    public void onFail(@NonNull CicGoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean isMain) {
    }

    /**
     * The operation named by tag could not be handed to the billing client at all (the call
     * threw). onFail with the error code follows.
     */
    public void onTagEvent(@NonNull CicGoogleBillingUtil.GoogleBillingListenerTag tag, boolean isMain) {
    }
}
