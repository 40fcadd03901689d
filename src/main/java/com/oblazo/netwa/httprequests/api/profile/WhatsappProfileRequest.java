package com.oblazo.netwa.httprequests.api.profile;

import android.content.Context;

import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.response.product.ProductResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Adds a WhatsApp profile by its phone number.
 */
public class WhatsappProfileRequest extends AbstractProfileRequest<ProductResponse> {

    public WhatsappProfileRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ProductResponse> createCall(Map<String, String> fields) {
        return service.addProfile(endpoints.getAddWhatsAppUrl(), fields);
    }
}
