package com.oblazo.netwa.httprequests.requests;

import android.content.Context;

import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.models.ack.AckResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Deletes the account with all its profiles.
 */
public class AccountRequest extends AbstractProfileRequest<AckResponse> {

    public AccountRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<AckResponse> createCall(Map<String, String> fields) {
        return service.deleteAll(endpoints.getDeleteAllUrl(), fields);
    }
}
