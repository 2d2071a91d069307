/*
 * Wraps one BillingClient in a lazily created singleton and routes its callbacks to listeners,
 * each kept with a weak reference to its owner. Operations go through whenReady, which runs them
 * at once on a ready client, or queues them in pendingCalls and connects; onSetupAnswer then runs
 * the queue, or fails each entry. A buy records purchaseCaller so its answer, and the consume or
 * acknowledge it triggers, reach that activity through toCaller, while setup and queries use
 * toAll. snapshot prunes dead owners on every dispatch, and connecting and queued work are moved
 * to the main thread by onMain.
 */
package apps.dual.multi.accounts.cic_billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.n;
import com.android.billingclient.api.u;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The one billing connection of the app. Activities register listeners (keyed by the activity),
 * and the util reports the billing client's answers to them:
 * <ul>
 * <li>setup, disconnection and product queries go to every listener;</li>
 * <li>a buy's answer, and the acknowledge or consume that follows it, go to the listeners of the
 * activity that started the buy (to every listener, with isMain false, when that activity has
 * none or the purchase came from elsewhere).</li>
 * </ul>
 * A bought purchase is consumed (in-app products, when auto-consume is on) or acknowledged
 * (when auto-acknowledge is on and it is not acknowledged yet). Calls that need the connection
 * connect first when build was not called. Listeners of a destroyed activity are dropped.
 * Answers arrive on the main thread.
 */
public class CicGoogleBillingUtil {
    private static final String TAG = "CicGoogleBillingUtil";

    /**
     * The static settings are read when work runs or answers arrive, so changing one affects later
     * answers, not only later registrations.
     */
    private static boolean debug = false;
    private static boolean autoConsume = true;
    private static boolean autoAcknowledge = true;
    /**
     * Empty until setSkus is called; with both lists empty, queryInventory queries nothing and
     * purchase treats every SKU as a subscription.
     */
    private static String[] inAppSkus = new String[0];
    private static String[] subsSkus = new String[0];
    /**
     * Created on the first getInstance call and never cleared here, so the client and its
     * listeners live as long as the process.
     */
    private static CicGoogleBillingUtil instance;

    /**
     * Guarded by its own monitor; dispatch works on a copy from snapshot, so a listener may add or
     * remove listeners while it is being called.
     */
    private final List<ListenerEntry> listeners = new ArrayList<>();
    /**
     * Operations waiting for setup; the next setup answer runs or fails each of them and then
     * empties the list.
     */
    private final List<PendingCall> pendingCalls = new ArrayList<>();
    private BillingClient client;
    /**
     * True between startConnection and its setup or disconnect answer; it keeps a second connect
     * from opening another connection, so that call's queued work waits for the first answer.
     */
    private boolean connecting;
    /**
     * Weak so that a finished activity can be collected; each connect overwrites it, so with
     * overlapping callers only the last one gets isMain true in the setup answer.
     */
    private WeakReference<Object> setupCaller = new WeakReference<>(null);
    /**
     * Set when a purchase flow is launched and emptied when its answer arrives; an answer with no
     * recorded caller reaches every listener with isMain false.
     */
    private WeakReference<Object> purchaseCaller = new WeakReference<>(null);

    /**
     * Names the operation an onFail or onTagEvent is about.
     */
    public enum GoogleBillingListenerTag {
        QUERY("query"),
        PURCHASE("purchase"),
        SETUP("setup"),
        CONSUME("consume"),
        ACKNOWLEDGE("acknowledge");

        /**
         * Short lowercase name used in log messages.
         */
        public final String tag;

        GoogleBillingListenerTag(String tag) {
            this.tag = tag;
        }
    }

    private CicGoogleBillingUtil() {
    }

    /**
     * Synchronized, so two threads arriving first at the same moment still get one instance.
     */
    public static synchronized CicGoogleBillingUtil getInstance() {
        if (instance == null) {
            instance = new CicGoogleBillingUtil();
        }
        return instance;
    }

    /**
     * Gates only the Log.d calls made through log; a throw inside run is logged with Log.e
     * whatever this is set to.
     */
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * On by default: a bought in-app product is consumed.
     */
    public static void setAutoConsume(boolean consume) {
        autoConsume = consume;
    }

    /**
     * On by default: a bought purchase that is not acknowledged yet is acknowledged.
     */
    public static void setAutoAcknowledge(boolean acknowledge) {
        autoAcknowledge = acknowledge;
    }

    /**
     * The arrays are copied, so later changes to the caller's arrays do not affect queries or
     * purchase; a null argument becomes an empty list.
     */
    public static void setSkus(String[] inApp, String[] subs) {
        inAppSkus = inApp == null ? new String[0] : inApp.clone();
        subsSkus = subs == null ? new String[0] : subs.clone();
    }

    // ---------------- listeners ----------------

    public CicGoogleBillingUtil addListener(Context owner, CicBillingListenerBase listener) {
        // Identity check: registering the same listener object again, even for another owner,
        // changes nothing and returns before any setup replay.
        synchronized (listeners) {
            for (ListenerEntry entry : listeners) {
                if (entry.listener == listener) {
                    return this;
                }
            }
            listeners.add(new ListenerEntry(owner, listener));
        }
        // One that joins a ready connection gets its setup answer too (while connecting, it comes with the others').
        if (client != null && client.isReady()) {
            listener.onSetupSuccess(true);
        }
        return this;
    }

    public CicGoogleBillingUtil addOnGoogleBillingListener(Context owner, CicBillingListenerBase listener) {
        return addListener(owner, listener);
    }

    /**
     * Makes listener the only one registered for owner.
     */
    public CicGoogleBillingUtil setBillingListener(Context owner, CicBillingListenerBase listener) {
        // Every listener whose owner is this same object is removed before the new one is added.
        release(owner);
        return addListener(owner, listener);
    }

    public void removeOnGoogleBillingListener(CicBillingListenerBase listener) {
        synchronized (listeners) {
            // Walks backwards, so removing index i does not shift the entries still to be checked.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i).listener == listener) {
                    listeners.remove(i);
                }
            }
        }
    }

    /**
     * Removes every listener registered for owner; the connection stays open for the others.
     */
    public void release(Context owner) {
        synchronized (listeners) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                // release(null) removes both the listeners registered without an owner and those
                // whose owner was collected, because get() returns null for both.
                if (listeners.get(i).owner.get() == owner) {
                    listeners.remove(i);
                }
            }
        }
    }

    // ---------------- connection ----------------

    /**
     * Connects to the billing service; when already connected, reports onSetupSuccess again.
     */
    public CicGoogleBillingUtil build(final Context context) {
        // Hands the connect over to the main thread when needed, so connect, the connecting flag
        // and client creation run there; from another thread, build returns before connecting
        // starts.
        onMain(new Runnable() {
            @Override
            public void run() {
                connect(context);
            }
        });
        return this;
    }

    private void connect(Context context) {
        // Recorded before any early return, so even a repeated build on a ready client makes this
        // context the main one in the replayed setup answer.
        setupCaller = new WeakReference<>(context);
        if (client == null) {
            // Created once, with the application context, so the long-lived client references no
            // activity; its purchase listener passes every later buy answer to onPurchaseAnswer.
            client = new BillingClient(context.getApplicationContext(), new BillingClient.PurchasesListener() {
                @Override
                public void onPurchasesUpdated(int responseCode, List<n> purchases) {
                    onPurchaseAnswer(responseCode, purchases);
                }
            });
        }
        // A ready client answers setup at once, which also drains pendingCalls; a repeated build
        // relies on this.
        if (client.isReady()) {
            onSetupAnswer(BillingClient.OK);
            return;
        }
        // While a connection is pending, a further connect only updates setupCaller; its queued
        // work is handled by the first connection's answer.
        if (connecting) {
            return;
        }
        connecting = true;
        log("startConnection");
        client.startConnection(new BillingClient.ConnectionListener() {
            @Override
            public void onSetupFinished(int responseCode) {
                // Cleared before dispatch, so a listener that retries from its failure callback
                // can start a fresh connection.
                connecting = false;
                onSetupAnswer(responseCode);
            }

            @Override
            public void onDisconnected() {
                // A disconnect leaves pendingCalls untouched; queued work waits for a later setup
                // answer.
                connecting = false;
                log("disconnected");
                for (ListenerEntry entry : snapshot()) {
                    entry.listener.onBillingServiceDisconnected();
                }
            }
        });
    }

    private void onSetupAnswer(final int responseCode) {
        log("setup: " + responseCode);
        // Read once, so the listeners of the context that last called connect get isMain true and
        // the entries of other owners get false.
        Object caller = setupCaller.get();
        if (responseCode == BillingClient.OK) {
            toAll(caller, new Call() {
                @Override
                public void on(CicBillingListenerBase listener, boolean isMain) {
                    listener.onSetupSuccess(isMain);
                }
            });
        } else {
            fail(GoogleBillingListenerTag.SETUP, responseCode, caller);
        }
        // The queue is copied and cleared under the lock before any entry runs, so work queued
        // while these run waits for the next setup answer instead of joining this pass.
        List<PendingCall> calls;
        synchronized (pendingCalls) {
            calls = new ArrayList<>(pendingCalls);
            pendingCalls.clear();
        }
        for (PendingCall call : calls) {
            if (responseCode == BillingClient.OK) {
                run(call);
            } else {
                // On a failed setup, every waiting operation fails with the setup's code, routed
                // the way its own tag is: a waiting purchase goes to its caller, a waiting query
                // to everyone.
                fail(call.tag, responseCode, call.caller.get());
            }
        }
    }

    /**
     * Runs action on the main thread once connected, connecting first when needed.
     */
    private void whenReady(final Context caller, final GoogleBillingListenerTag tag, final Runnable action) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Built before readiness is checked, so both paths carry the caller and tag used
                // if the action throws or setup fails.
                PendingCall call = new PendingCall(caller, tag, action);
                if (client != null && client.isReady()) {
                    CicGoogleBillingUtil.this.run(call);
                    return;
                }
                synchronized (pendingCalls) {
                    pendingCalls.add(call);
                }
                // Queued before connecting, so the call is already waiting if the setup answer
                // arrives during connect.
                connect(caller);
            }
        });
    }

    private void run(PendingCall call) {
        try {
            call.action.run();
        } catch (RuntimeException e) {
            Log.e(TAG, call.tag.tag + " failed", e);
            // A throw is reported twice, onTagEvent and then onFail with BillingClient.ERROR, each
            // routed like that tag's other events.
            final GoogleBillingListenerTag tag = call.tag;
            Call event = new Call() {
                @Override
                public void on(CicBillingListenerBase listener, boolean isMain) {
                    listener.onTagEvent(tag, isMain);
                }
            };
            if (isPurchaseFlow(tag)) {
                toCaller(call.caller.get(), event);
            } else {
                toAll(call.caller.get(), event);
            }
            fail(tag, BillingClient.ERROR, call.caller.get());
        }
    }

    // ---------------- SKUs ----------------

    /**
     * Subscription SKU i (same as getSubsSku), or null when there is none.
     */
    public String getSku(int i) {
        return getSubsSku(i);
    }

    public String getSubsSku(int i) {
        // Bounds-checked, so a negative or too-large index gives null instead of throwing; with
        // two subscription SKUs, getSubsSku(2) is null.
        return i >= 0 && i < subsSkus.length ? subsSkus[i] : null;
    }

    public String getInAppSku(int i) {
        return i >= 0 && i < inAppSkus.length ? inAppSkus[i] : null;
    }

    // ---------------- buying ----------------

    /**
     * Buys sku as an in-app product when it is in the in-app list, else as a subscription.
     */
    public void purchase(Activity activity, String sku) {
        // Membership in the in-app list decides the type; a SKU listed nowhere, null included, is
        // bought as a subscription.
        String type = Arrays.asList(inAppSkus).contains(sku) ? BillingClient.INAPP : BillingClient.SUBS;
        launch(activity, sku, type);
    }

    public void purchaseInApp(Activity activity, String sku) {
        launch(activity, sku, BillingClient.INAPP);
    }

    public void purchaseSubs(Activity activity, String sku) {
        launch(activity, sku, BillingClient.SUBS);
    }

    private void launch(final Activity activity, final String sku, final String type) {
        log("purchase " + type + ": " + sku);
        // Going through whenReady means a buy made before setup waits for the connection, and
        // fails with the setup code if the connection does not come up.
        whenReady(activity, GoogleBillingListenerTag.PURCHASE, new Runnable() {
            @Override
            public void run() {
                // Set inside the ready path, just before launching, so a buy still waiting on
                // setup does not claim the caller early; a second launch before the first answer
                // replaces it.
                purchaseCaller = new WeakReference<>(activity);
                client.launchPurchase(activity, sku, type);
            }
        });
    }

    private void onPurchaseAnswer(final int responseCode, final List<n> purchases) {
        log("purchase answer: " + responseCode + " " + purchases);
        Object caller = purchaseCaller.get();
        // A buy's flow ends with its answer; a later purchase counts as coming from elsewhere.
        purchaseCaller = new WeakReference<>(null);
        // OK with a null list counts as an error and is reported as BillingClient.ERROR, so
        // onPurchaseSuccess never receives null; a cancelled buy arrives here with its own code.
        if (responseCode != BillingClient.OK || purchases == null) {
            fail(GoogleBillingListenerTag.PURCHASE, responseCode == BillingClient.OK ? BillingClient.ERROR : responseCode, caller);
            return;
        }
        // Listeners hear of the purchase before any consume or acknowledge starts, and those later
        // answers go to the same caller captured above.
        toCaller(caller, new Call() {
            @Override
            public void on(CicBillingListenerBase listener, boolean isMain) {
                listener.onPurchaseSuccess(purchases, isMain);
            }
        });
        // Each item gets at most one follow-up: an in-app product is consumed when auto-consume is
        // on; anything else, including an in-app product with auto-consume off, is acknowledged if
        // it is not yet.
        for (n purchase : purchases) {
            if (autoConsume && BillingClient.INAPP.equals(purchase.getType())) {
                consume(purchase, caller);
            } else if (autoAcknowledge && !purchase.isAcknowledged()) {
                acknowledge(purchase, caller);
            }
        }
    }

    private void acknowledge(n purchase, Object caller) {
        // The caller is wrapped weakly again because the answer comes later; if it has been
        // collected by then, toCaller falls back to all listeners with isMain false.
        final WeakReference<Object> callerRef = new WeakReference<>(caller);
        log("acknowledge " + purchase.i());
        client.acknowledgePurchase(purchase.getPurchaseToken(), new BillingClient.AcknowledgeListener() {
            @Override
            public void onAcknowledgeResult(int responseCode) {
                log("acknowledge answer: " + responseCode);
                if (responseCode == BillingClient.OK) {
                    toCaller(callerRef.get(), new Call() {
                        @Override
                        public void on(CicBillingListenerBase listener, boolean isMain) {
                            listener.onAcknowledgeSuccess(isMain);
                        }
                    });
                } else {
                    fail(GoogleBillingListenerTag.ACKNOWLEDGE, responseCode, callerRef.get());
                }
            }
        });
    }

    private void consume(n purchase, Object caller) {
        final WeakReference<Object> callerRef = new WeakReference<>(caller);
        log("consume " + purchase.i());
        // Success is reported with the token carried in the client's answer.
        client.consumePurchase(purchase.getPurchaseToken(), new BillingClient.ConsumeListener() {
            @Override
            public void onConsumeResult(int responseCode, final String purchaseToken) {
                log("consume answer: " + responseCode);
                if (responseCode == BillingClient.OK) {
                    toCaller(callerRef.get(), new Call() {
                        @Override
                        public void on(CicBillingListenerBase listener, boolean isMain) {
                            listener.onConsumeSuccess(purchaseToken, isMain);
                        }
                    });
                } else {
                    fail(GoogleBillingListenerTag.CONSUME, responseCode, callerRef.get());
                }
            }
        });
    }

    // ---------------- queries ----------------

    /**
     * Asks for the details (price) of every in-app and subscription SKU; each type's answer goes
     * to onQueryPurchases.
     */
    public void queryInventory(final Context context) {
        whenReady(context, GoogleBillingListenerTag.QUERY, new Runnable() {
            @Override
            public void run() {
                // The two lists are queried independently; an empty list is skipped, so a type
                // with no SKUs produces no onQueryPurchases call at all.
                queryProducts(context, BillingClient.INAPP, inAppSkus);
                queryProducts(context, BillingClient.SUBS, subsSkus);
            }
        });
    }

    private void queryProducts(Context context, final String type, String[] skus) {
        if (skus.length == 0) {
            return;
        }
        // The context passed to queryInventory, not setupCaller, decides which listeners get
        // isMain true in this answer.
        final WeakReference<Object> callerRef = new WeakReference<Object>(context);
        client.queryProducts(type, Arrays.asList(skus), new BillingClient.ProductsListener() {
            @Override
            public void onProductsResult(int responseCode, final List<u> products) {
                log("query " + type + ": " + responseCode + ", " + products.size() + " products");
                if (responseCode == BillingClient.OK) {
                    toAll(callerRef.get(), new Call() {
                        @Override
                        public void on(CicBillingListenerBase listener, boolean isMain) {
                            listener.onQueryPurchases(type, products, isMain);
                        }
                    });
                } else {
                    fail(GoogleBillingListenerTag.QUERY, responseCode, callerRef.get());
                }
            }
        });
    }

    /**
     * 0 when subscriptions are supported, else the client's code (-1 when not connected).
     */
    public int getSubsSupportedCode(Context context) {
        // Reads the current state only and never connects, so before setup finishes it returns
        // BillingClient.SERVICE_DISCONNECTED.
        if (client == null || !client.isReady()) {
            return BillingClient.SERVICE_DISCONNECTED;
        }
        return client.isFeatureSupported(BillingClient.FEATURE_SUBSCRIPTIONS);
    }

    /**
     * The owned in-app products and subscriptions, or null when not connected.
     */
    public List<n> queryPurchases(Context context) {
        // Makes no connection attempt either, so callers wait for onSetupSuccess; the result is a
        // new list with in-app purchases first, then subscriptions.
        if (client == null || !client.isReady()) {
            return null;
        }
        List<n> purchases = new ArrayList<>(client.queryPurchases(BillingClient.INAPP));
        purchases.addAll(client.queryPurchases(BillingClient.SUBS));
        return purchases;
    }

    /**
     * The number of owned subscriptions, or -1 when not connected.
     */
    public int getSubsPurchaseCount(Context context) {
        // -1 tells a missing connection apart from a real count of zero owned subscriptions.
        if (client == null || !client.isReady()) {
            return -1;
        }
        return client.queryPurchases(BillingClient.SUBS).size();
    }

    // ---------------- dispatch ----------------

    private interface Call {
        void on(CicBillingListenerBase listener, boolean isMain);
    }

    /**
     * These three tags belong to one buy, so their failures and tag events go to the buying
     * caller; SETUP and QUERY go to everyone.
     */
    private static boolean isPurchaseFlow(GoogleBillingListenerTag tag) {
        return tag == GoogleBillingListenerTag.PURCHASE || tag == GoogleBillingListenerTag.ACKNOWLEDGE
                || tag == GoogleBillingListenerTag.CONSUME;
    }

    private void fail(final GoogleBillingListenerTag tag, final int responseCode, Object caller) {
        log(tag.tag + " failed: " + responseCode);
        Call call = new Call() {
            @Override
            public void on(CicBillingListenerBase listener, boolean isMain) {
                listener.onFail(tag, responseCode, isMain);
            }
        };
        if (isPurchaseFlow(tag)) {
            toCaller(caller, call);
        } else {
            toAll(caller, call);
        }
    }

    private void toAll(Object caller, Call call) {
        for (ListenerEntry entry : snapshot()) {
            // isMain is true only for entries owned by the caller object itself; with a null
            // caller no entry is main, and entries registered without an owner are never main.
            call.on(entry.listener, caller != null && entry.owner.get() == caller);
        }
    }

    private void toCaller(Object caller, Call call) {
        List<ListenerEntry> entries = snapshot();
        boolean found = false;
        for (ListenerEntry entry : entries) {
            // When the caller has listeners, only they hear the event, with isMain true; otherwise
            // every listener hears it with isMain false, e.g. for a purchase answered after the
            // buying activity was destroyed and pruned.
            if (caller != null && entry.owner.get() == caller) {
                found = true;
                call.on(entry.listener, true);
            }
        }
        if (!found) {
            for (ListenerEntry entry : entries) {
                call.on(entry.listener, false);
            }
        }
    }

    /**
     * The live entries, after dropping those whose activity is gone or destroyed.
     */
    private List<ListenerEntry> snapshot() {
        synchronized (listeners) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ListenerEntry entry = listeners.get(i);
                Object owner = entry.owner.get();
                // Only entries registered with an owner are pruned, when that owner was collected
                // or is a destroyed activity; ownerless entries stay until removed explicitly.
                if (entry.hasOwner && (owner == null || (owner instanceof Activity && ((Activity) owner).isDestroyed()))) {
                    listeners.remove(i);
                }
            }
            // A copy is returned so that callbacks run outside the lock and may change the list.
            return new ArrayList<>(listeners);
        }
    }

    private static void onMain(Runnable runnable) {
        // Runs inline on the main thread, so callers there see the effect before the method
        // returns; from any other thread it posts to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    private static class ListenerEntry {
        final WeakReference<Object> owner;
        final boolean hasOwner;
        final CicBillingListenerBase listener;

        /**
         * hasOwner records whether an owner was given, because after collection get() returns null
         * either way, and snapshot must tell a collected owner from none.
         */
        ListenerEntry(Object owner, CicBillingListenerBase listener) {
            this.owner = new WeakReference<>(owner);
            this.hasOwner = owner != null;
            this.listener = listener;
        }
    }

    private static class PendingCall {
        /**
         * Weak, so an activity waiting on setup can be collected; its answer or failure then
         * reaches listeners with none marked main.
         */
        final WeakReference<Context> caller;
        final GoogleBillingListenerTag tag;
        final Runnable action;

        PendingCall(Context caller, GoogleBillingListenerTag tag, Runnable action) {
            this.caller = new WeakReference<>(caller);
            this.tag = tag;
            this.action = action;
        }
    }
}
