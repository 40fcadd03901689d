package com.oblazo.netwa.billing;

/**
 * The subscriptions sold in Google Play, by their product id (sku).
 */
public enum SubscriptionProduct {
    SUBSCRIPTION_3_MONTH_10_USERS("subscription_3_month_10_users");

    private final String sku;

    SubscriptionProduct(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
