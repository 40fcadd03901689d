package com.oblazo.netwa.httprequests.api;

import android.content.Context;

import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.models.clear.ClearResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Turns the notifications of one profile on or off (pid, needPush).
 */
public class NotificationApi extends AbstractProfileRequest<ClearResponse> {

    public NotificationApi(Context context) {
        super(context);
    }

    @Override
    protected Call<ClearResponse> createCall(Map<String, String> fields) {
        return service.pushSwitch(endpoints.getPushSwitchUrl(), fields);
    }
}
