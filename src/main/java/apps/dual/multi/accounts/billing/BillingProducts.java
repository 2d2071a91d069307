/*
 * Holds only string constants: four preference keys for subscription prices, plus alias fields
 * that let several screens keep their own names for the same keys. Each alias is a compile-time
 * constant equal to one of the four, so reading by yearlyPriceKey, SKU_YEARLY or yearSku gives the
 * same stored value. The private constructor keeps the class from being instantiated.
 */
package apps.dual.multi.accounts.billing;

/**
 * Preference keys of the subscription prices. CicGoogleBillingListener.onQueryPurchases stores
 * each queried price under its product's key; the paywalls read them under the names below.
 */
public final class BillingProducts {
    /** Price of "sub_annual". */
    public static final String SKU_ANNUAL = "price_sub_annual";
    /** Price of "sub_monthly". */
    public static final String SKU_MONTHLY = "price_sub_monthly";
    /** Price of "sub_annual_now". */
    public static final String SKU_ANNUAL_NOW = "price_sub_annual_now";
    /** Price of "sub_monthly_now", the account protection subscription. */
    public static final String SKU_MONTHLY_NOW = "price_sub_monthly_now";

    // The yearly plan (subscription SKU 0): CicStartVip, CicStartReward, CicFreeTrialDialog,
    // FeatureUpgradeActivityCic.
    public static final String yearlyPriceKey = SKU_ANNUAL;
    /**
     * Aliases must stay equal to their base key; otherwise code using one name would read a
     * different preference than code using the other.
     */
    public static final String SKU_YEARLY = SKU_ANNUAL;
    public static final String yearSku = SKU_ANNUAL;
    // The monthly plan (subscription SKU 1): CicStartTrial, FeatureUpgradeActivityCic.
    public static final String monthlyPriceKey = SKU_MONTHLY;
    public static final String monthSku = SKU_MONTHLY;
    // The pay-now yearly plan (subscription SKU 2): CicStartPay.
    public static final String payYearlyPriceKey = SKU_ANNUAL_NOW;
    // Account protection (subscription SKU 3): MainActivityCic.showProtectDialog.
    public static final String PRICE_PROTECT = SKU_MONTHLY_NOW;

    private BillingProducts() {
    }
}
