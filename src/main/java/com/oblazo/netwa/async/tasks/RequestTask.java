package com.oblazo.netwa.async.tasks;

import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.args.RequestArgs;

public class RequestTask implements Task {

    private AbstractProfileRequest request;
    private RequestArgs callback;

    public RequestTask(AbstractProfileRequest request) {
        this.request = request;
    }

    public RequestTask(AbstractProfileRequest request, RequestArgs callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void stop() {
        request.cancel();
    }

    @Override
    public void start() {
        if (callback != null)
            request.executeWith(callback);
        else
            request.execute();
    }
}
