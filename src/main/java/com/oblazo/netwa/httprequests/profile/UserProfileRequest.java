package com.oblazo.netwa.httprequests.profile;

import android.content.Context;

import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.response.product.ProductResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Adds a Telegram profile by its phone number.
 */
public class UserProfileRequest extends AbstractProfileRequest<ProductResponse> {

    public UserProfileRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ProductResponse> createCall(Map<String, String> fields) {
        return service.addProfile(endpoints.getAddTelegramUrl(), fields);
    }
}
