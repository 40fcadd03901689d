/*
 * Sends the purchase's package name, SKU and token to the billing backend and reports through
 * Callback whether the backend enabled it. The check is asynchronous: checkPurchase returns at
 * once, and the context is held until the answer or failure arrives.
 */
package com.oblazo.netwa.ui.options.logic;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.oblazo.netwa.billing.PurchaseState;
import com.oblazo.netwa.httprequests.models.purchase.FlagResponse;
import com.oblazo.netwa.httprequests.models.purchase.PurchaseRequest;
import com.oblazo.netwa.httprequests.retrofit.services.GooglePlayBillingBackend;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Checks a purchase with the google-play backend. Only an enabled answer marks PurchaseState.
 */
public class SubscriptionBilling {

    private final Callback callback;
    private final GooglePlayBillingBackend billingBackend;

    public SubscriptionBilling(Callback callback, GooglePlayBillingBackend billingBackend) {
        this.callback = callback;
        this.billingBackend = billingBackend;
    }

    public void checkPurchase(Context context, Purchase purchase) {
        PurchaseRequest request = new PurchaseRequest(context.getPackageName(), purchase.getSku(),
                purchase.getPurchaseToken());
        billingBackend.checkGooglePlayPurchase(request).enqueue(new retrofit2.Callback<FlagResponse>() {
            @Override
            public void onResponse(Call<FlagResponse> call, Response<FlagResponse> response) {
                // Retrofit calls onResponse for non-2xx answers too, with a null body, so HTTP
                // errors count as not enabled here rather than reaching onFailure.
                boolean enabled = response.body() != null && response.body().isEnabled();
                if (enabled) {
                    // The state is saved before the callback, so a callback that reads
                    // PurchaseState already sees the purchase.
                    PurchaseState.setPurchased(context);
                }
                callback.onResult(enabled);
            }

            @Override
            public void onFailure(Call<FlagResponse> call, Throwable t) {
                // A network or conversion failure reports false, the same as a refused purchase;
                // the callback cannot tell them apart.
                callback.onResult(false);
            }
        });
    }

    public interface Callback {
        void onResult(boolean enabled);
    }
}
