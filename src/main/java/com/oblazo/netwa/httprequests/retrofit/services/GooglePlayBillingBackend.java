package com.oblazo.netwa.httprequests.retrofit.services;

import com.oblazo.netwa.httprequests.models.purchase.FlagResponse;
import com.oblazo.netwa.httprequests.models.purchase.PurchaseRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Service facade
 * It holds methods definitions for communication with backend
 * We use retrofit 2 library
 *
 */
public interface GooglePlayBillingBackend {

    /**
     * Relative path, resolved against the Retrofit base URL; the request object is sent as the
     * body.
     */
    @POST("check-purchase")
    Call<FlagResponse> checkGooglePlayPurchase(@Body PurchaseRequest request);
}
