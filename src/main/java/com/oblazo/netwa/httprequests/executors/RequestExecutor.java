package com.oblazo.netwa.httprequests.executors;

import android.content.Context;

import com.oblazo.netwa.httprequests.args.RequestArgs;
import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.models.sync.SyncResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Sends the device's push token.
 */
public class RequestExecutor extends AbstractProfileRequest<SyncResponse> {

    public RequestExecutor(Context context) {
        super(context);
    }

    @Override
    protected Call<SyncResponse> createCall(Map<String, String> fields) {
        return service.pushToken(endpoints.getSyncUrl(), fields);
    }

    public void execute(RequestArgs args) {
        executeWith(args);
    }
}
