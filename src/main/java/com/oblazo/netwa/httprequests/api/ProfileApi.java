package com.oblazo.netwa.httprequests.api;

import android.content.Context;

import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.models.ack.AckResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Deletes the profile named by the pid field.
 */
public class ProfileApi extends AbstractProfileRequest<AckResponse> {

    public ProfileApi(Context context) {
        super(context);
    }

    @Override
    protected Call<AckResponse> createCall(Map<String, String> fields) {
        return service.deleteProfile(endpoints.getDeleteUrl(), fields);
    }
}
