package com.oblazo.netwa.httprequests.requests;

import android.content.Context;

import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.models.info.InfoResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Loads the subscription products and their prompts.
 */
public class SubscriptionRequest extends AbstractProfileRequest<InfoResponse> {

    public SubscriptionRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<InfoResponse> createCall(Map<String, String> fields) {
        return service.getProducts(endpoints.getAndroidProductsUrl(), fields);
    }
}
