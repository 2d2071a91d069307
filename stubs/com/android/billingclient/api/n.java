// Stand-in for the billing library's purchase record (obfuscated name n): one owned product.
package com.android.billingclient.api;

public class n {
    private final String sku;
    private final String type;
    private final String purchaseToken;
    private final boolean acknowledged;

    public n(String sku, String type, String purchaseToken, boolean acknowledged) {
        this.sku = sku;
        this.type = type;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    /**
     * The product id (SKU) bought.
     */
    public String i() {
        return sku;
    }

    /**
     * BillingClient.INAPP or BillingClient.SUBS.
     */
    public String getType() {
        return type;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase{" + sku + "," + type + "," + purchaseToken + ",acknowledged=" + acknowledged + "}";
    }
}
