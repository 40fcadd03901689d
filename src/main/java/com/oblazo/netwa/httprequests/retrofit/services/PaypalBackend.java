package com.oblazo.netwa.httprequests.retrofit.services;

import com.oblazo.netwa.httprequests.models.payment.PaymentRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Service facade
 * It holds methods definitions for communication with backend
 * We use retrofit 2 library
 *
 */
public interface PaypalBackend {

    @POST("client_token")
    Call<Object> getClientToken();

    /**
     * Raw ResponseBody skips JSON conversion, so the caller must read and close it.
     */
    @POST("checkout")
    Call<ResponseBody> checkout(@Body PaymentRequest request);


}
