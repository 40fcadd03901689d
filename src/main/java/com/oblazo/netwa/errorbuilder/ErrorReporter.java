package com.oblazo.netwa.errorbuilder;

import com.oblazo.netwa.app.App;
import com.oblazo.netwa.errorbuilder.errors.exceptions.ExceptionError;
import com.oblazo.netwa.httprequests.args.DeviceRequestArgs;
import com.oblazo.netwa.httprequests.args.RequestArgs;
import com.oblazo.netwa.httprequests.models.id.IdResponse;
import com.oblazo.netwa.httprequests.retrofit.SharedRetrofitClients;
import com.oblazo.netwa.httprequests.retrofit.services.NetwaService;
import com.oblazo.netwa.httprequests.urls.AppEndpoints;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Sends an error with the session info to the backend's clientErrors call. A report that can't be
 * sent is only logged, so reporting never fails in turn.
 */
public class ErrorReporter {

    public void report(ExceptionError error) {
        App app = App.getInstance();
        RequestArgs args = DeviceRequestArgs.create(app);
        args.put("error", error.describe());
        args.put("info", app.createSessionInfo().report());

        NetwaService service = SharedRetrofitClients.getInstance(app).getMainRetrofit().create(NetwaService.class);
        service.clientErrors(AppEndpoints.create(app).getClientErrorsUrl(), args.toMap())
                .enqueue(new Callback<IdResponse>() {
                    @Override
                    public void onResponse(Call<IdResponse> call, Response<IdResponse> response) {
                        Timber.d("Error reported, code %d", response.code());
                    }

                    @Override
                    public void onFailure(Call<IdResponse> call, Throwable t) {
                        Timber.w(t, "Error report not sent");
                    }
                });
    }
}
