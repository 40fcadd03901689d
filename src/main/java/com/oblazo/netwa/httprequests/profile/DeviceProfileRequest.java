package com.oblazo.netwa.httprequests.profile;

import android.content.Context;

import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.response.product.ProductResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Adds a VK profile by its id.
 */
public class DeviceProfileRequest extends AbstractProfileRequest<ProductResponse> {

    public DeviceProfileRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ProductResponse> createCall(Map<String, String> fields) {
        return service.addProfile(endpoints.getAddVkUrl(), fields);
    }
}
