package com.oblazo.netwa.httprequests.base;

import android.content.Context;

import com.oblazo.netwa.httprequests.args.DeviceRequestArgs;
import com.oblazo.netwa.httprequests.args.RequestArgs;
import com.oblazo.netwa.httprequests.callback.ErrorHandlingCallback;
import com.oblazo.netwa.httprequests.retrofit.SharedRetrofitClients;
import com.oblazo.netwa.httprequests.retrofit.services.NetwaService;
import com.oblazo.netwa.httprequests.urls.AppEndpoints;
import com.oblazo.netwa.httprequests.urls.Endpoints;

import java.util.Map;

import retrofit2.Call;

/**
 * One backend call. The callback is attached first, then a RequestTask sends the call.
 */
public abstract class AbstractProfileRequest<T> {

    protected final NetwaService service;
    protected final Endpoints endpoints;
    private final Context context;

    private ErrorHandlingCallback<T> callback;
    private Call<T> call;

    protected AbstractProfileRequest(Context context) {
        this.context = context;
        service = SharedRetrofitClients.getInstance(context).getMainRetrofit().create(NetwaService.class);
        endpoints = AppEndpoints.create(context);
    }

    protected abstract Call<T> createCall(Map<String, String> fields);

    public void setCallback(ErrorHandlingCallback<T> callback) {
        this.callback = callback;
    }

    public void execute() {
        executeWith(DeviceRequestArgs.create(context));
    }

    public void executeWith(RequestArgs args) {
        call = createCall(args.toMap());
        call.enqueue(callback);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
