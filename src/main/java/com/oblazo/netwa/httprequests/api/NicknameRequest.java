package com.oblazo.netwa.httprequests.api;

import android.content.Context;

import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.response.plain.PlainResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Names a profile (pid, nickname).
 */
public class NicknameRequest extends AbstractProfileRequest<PlainResponse> {

    public NicknameRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<PlainResponse> createCall(Map<String, String> fields) {
        return service.addNickname(endpoints.getAddNicknameUrl(), fields);
    }
}
