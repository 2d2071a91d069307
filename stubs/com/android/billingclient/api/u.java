// Stand-in for the billing library's product details (obfuscated name u): id, type and price text.
package com.android.billingclient.api;

public class u {
    private final String sku;
    private final String type;
    private final String price;

    public u(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    /**
     * The product id (SKU).
     */
    public String n() {
        return sku;
    }

    /**
     * The formatted price, e.g. "$59.99".
     */
    public String k() {
        return price;
    }

    /**
     * BillingClient.INAPP or BillingClient.SUBS.
     */
    public String getType() {
        return type;
    }
}
