package com.oblazo.netwa.httprequests.requests;

import android.content.Context;

import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.response.user.UserResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Signs the device in: the answer names its user and licence.
 */
public class UserRequest extends AbstractProfileRequest<UserResponse> {

    public UserRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<UserResponse> createCall(Map<String, String> fields) {
        return service.auth(endpoints.getVerifyUrl(), fields);
    }
}
