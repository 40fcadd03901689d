package com.oblazo.netwa.httprequests.api;

import android.content.Context;

import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.response.agreement.AgreementResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Loads the licence agreement that adding a profile needs.
 */
public class ProfileRequest extends AbstractProfileRequest<AgreementResponse> {

    public ProfileRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<AgreementResponse> createCall(Map<String, String> fields) {
        return service.getAgreement(endpoints.getAgreementUrl(), fields);
    }
}
