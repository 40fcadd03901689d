package com.oblazo.netwa.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.oblazo.netwa.ui.options.logic.SubscriptionBilling;

import java.util.List;

/**
 * Starts Google Play purchases and hands each purchase reported back to the callback, which checks
 * it with the backend.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private final Context context;
    private final BillingClient billingClient;
    private SubscriptionBilling callback;

    public BillingManager(Context context, SubscriptionBilling callback) {
        this.context = context;
        this.callback = callback;
        billingClient = BillingClient.newBuilder(context).build();
    }

    public void purchase(SubscriptionProduct product, Activity activity) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(product.getSku())
                .setType(BillingClient.SkuType.SUBS)
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * With null, purchases reported later are dropped.
     */
    public void setCallback(SubscriptionBilling callback) {
        this.callback = callback;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode != BillingClient.BillingResponse.OK || purchases == null || callback == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            callback.checkPurchase(context, purchase);
        }
    }
}
