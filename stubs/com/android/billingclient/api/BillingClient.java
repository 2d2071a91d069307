// Stand-in for the Play billing client (com.android.billingclient.api): a local store that answers
// unpaid. Setup succeeds, nothing is owned, every buy ends USER_CANCELED. Only the static test hooks
// (addTestProduct, addTestPurchase, acknowledgeTestPurchase) add products or purchases or acknowledge
// one. Every answer is posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int FEATURE_NOT_SUPPORTED = -2;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ERROR = 6;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";
    public static final String FEATURE_SUBSCRIPTIONS = "subscriptions";

    public interface ConnectionListener {
        void onSetupFinished(int responseCode);

        void onDisconnected();
    }

    public interface PurchasesListener {
        /**
         * purchases is null unless responseCode is OK.
         */
        void onPurchasesUpdated(int responseCode, List<n> purchases);
    }

    public interface ProductsListener {
        void onProductsResult(int responseCode, List<u> products);
    }

    public interface AcknowledgeListener {
        void onAcknowledgeResult(int responseCode);
    }

    public interface ConsumeListener {
        void onConsumeResult(int responseCode, String purchaseToken);
    }

    // The store's state, shared by every client (one account on one device).
    private static final List<BillingClient> connected = new ArrayList<>();
    private static final List<u> products = new ArrayList<>();
    private static final List<n> owned = new ArrayList<>();
    private static final Map<String, List<AcknowledgeListener>> pendingAcks = new HashMap<>();
    private static int tokenCount;

    private final PurchasesListener purchasesListener;
    private boolean connecting;
    private boolean ready;

    public BillingClient(Context context, PurchasesListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * The Play billing library binds to the Play Store's billing service, so its setup can fail or
     * drop. Here setup always ends OK on the main looper, and nothing here ever calls
     * onDisconnected.
     */
    public void startConnection(final ConnectionListener listener) {
        connecting = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                ready = true;
                synchronized (BillingClient.class) {
                    if (!connected.contains(BillingClient.this)) {
                        connected.add(BillingClient.this);
                    }
                }
                listener.onSetupFinished(OK);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        connecting = false;
        ready = false;
        synchronized (BillingClient.class) {
            connected.remove(this);
        }
    }

    public int isFeatureSupported(String feature) {
        if (!ready) {
            return SERVICE_DISCONNECTED;
        }
        return FEATURE_SUBSCRIPTIONS.equals(feature) ? OK : FEATURE_NOT_SUPPORTED;
    }

    /**
     * Answers the catalogue entries of the given type whose SKU is in skus.
     */
    public void queryProducts(String type, List<String> skus, final ProductsListener listener) {
        final int code = ready ? OK : SERVICE_DISCONNECTED;
        final List<u> found = new ArrayList<>();
        if (ready) {
            synchronized (BillingClient.class) {
                for (u product : products) {
                    if (product.getType().equals(type) && skus != null && skus.contains(product.n())) {
                        found.add(product);
                    }
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProductsResult(code, found);
            }
        });
    }

    /**
     * The owned purchases of the given type; empty when not connected.
     */
    public List<n> queryPurchases(String type) {
        List<n> result = new ArrayList<>();
        if (!ready) {
            return result;
        }
        synchronized (BillingClient.class) {
            for (n purchase : owned) {
                if (purchase.getType().equals(type)) {
                    result.add(purchase);
                }
            }
        }
        return result;
    }

    /**
     * Opens no payment screen: the answer goes to the PurchasesListener and is never paid
     * (USER_CANCELED, or an error code).
     */
    public void launchPurchase(Activity activity, String sku, String type) {
        final int code;
        if (!ready) {
            code = SERVICE_DISCONNECTED;
        } else if (sku == null || sku.isEmpty() || activity == null) {
            code = DEVELOPER_ERROR;
        } else if (findBySku(sku) != null) {
            code = ITEM_ALREADY_OWNED;
        } else {
            code = USER_CANCELED;
        }
        post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onPurchasesUpdated(code, null);
            }
        });
    }

    /**
     * An acknowledged purchase answers OK at once; an unacknowledged one waits until a test calls
     * acknowledgeTestPurchase for it.
     */
    public void acknowledgePurchase(String purchaseToken, final AcknowledgeListener listener) {
        final int code;
        synchronized (BillingClient.class) {
            n purchase = findByToken(purchaseToken);
            if (!ready) {
                code = SERVICE_DISCONNECTED;
            } else if (purchase == null) {
                code = ITEM_NOT_OWNED;
            } else if (purchase.isAcknowledged()) {
                code = OK;
            } else {
                List<AcknowledgeListener> waiting = pendingAcks.get(purchaseToken);
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    pendingAcks.put(purchaseToken, waiting);
                }
                waiting.add(listener);
                return;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgeResult(code);
            }
        });
    }

    /**
     * Removes an owned purchase.
     */
    public void consumePurchase(final String purchaseToken, final ConsumeListener listener) {
        final int code;
        synchronized (BillingClient.class) {
            n purchase = findByToken(purchaseToken);
            if (!ready) {
                code = SERVICE_DISCONNECTED;
            } else if (purchase == null) {
                code = ITEM_NOT_OWNED;
            } else {
                owned.remove(purchase);
                pendingAcks.remove(purchaseToken);
                code = OK;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResult(code, purchaseToken);
            }
        });
    }

    // ---- Test hooks: the only way a product, a purchase or an acknowledgement comes about. ----

    /**
     * Adds (or replaces) a catalogue entry that queryProducts answers.
     */
    public static synchronized void addTestProduct(String sku, String type, String price) {
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).n().equals(sku)) {
                products.remove(i);
                break;
            }
        }
        products.add(new u(sku, type, price));
    }

    /**
     * Adds an owned purchase and reports it (OK) to the PurchasesListener of every connected
     * client, as a completed buy.
     */
    public static n addTestPurchase(String sku, String type, boolean acknowledged) {
        final n purchase;
        final List<BillingClient> clients;
        synchronized (BillingClient.class) {
            purchase = new n(sku, type, "test-token-" + (++tokenCount), acknowledged);
            owned.add(purchase);
            clients = new ArrayList<>(connected);
        }
        for (final BillingClient client : clients) {
            post(new Runnable() {
                @Override
                public void run() {
                    client.purchasesListener.onPurchasesUpdated(OK, Collections.singletonList(purchase));
                }
            });
        }
        return purchase;
    }

    /**
     * Marks every owned purchase of sku acknowledged and answers the acknowledge requests that
     * wait for them. Returns false when nothing of sku is owned.
     */
    public static boolean acknowledgeTestPurchase(String sku) {
        final List<AcknowledgeListener> answered = new ArrayList<>();
        boolean found = false;
        synchronized (BillingClient.class) {
            for (int i = 0; i < owned.size(); i++) {
                n purchase = owned.get(i);
                if (purchase.i().equals(sku)) {
                    found = true;
                    owned.set(i, new n(purchase.i(), purchase.getType(), purchase.getPurchaseToken(), true));
                    List<AcknowledgeListener> waiting = pendingAcks.remove(purchase.getPurchaseToken());
                    if (waiting != null) {
                        answered.addAll(waiting);
                    }
                }
            }
        }
        for (final AcknowledgeListener listener : answered) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onAcknowledgeResult(OK);
                }
            });
        }
        return found;
    }

    public static synchronized List<n> getTestPurchases() {
        return new ArrayList<>(owned);
    }

    /**
     * Forgets products, purchases and waiting acknowledgements and disconnects every client.
     */
    public static synchronized void clearTestState() {
        for (BillingClient client : connected) {
            client.ready = false;
        }
        connected.clear();
        products.clear();
        owned.clear();
        pendingAcks.clear();
        tokenCount = 0;
    }

    private static n findBySku(String sku) {
        synchronized (BillingClient.class) {
            for (n purchase : owned) {
                if (purchase.i().equals(sku)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    private static n findByToken(String token) {
        for (n purchase : owned) {
            if (purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
