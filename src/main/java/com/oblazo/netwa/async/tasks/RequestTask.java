/*
 * Adapts a profile request to the Task interface. start executes the request, passing arguments
 * when they were supplied, and stop cancels it.
 */
package com.oblazo.netwa.async.tasks;

import com.oblazo.netwa.httprequests.base.AbstractProfileRequest;
import com.oblazo.netwa.httprequests.args.RequestArgs;

public class RequestTask implements Task {

    private AbstractProfileRequest request;
    private RequestArgs args;

    public RequestTask(AbstractProfileRequest request) {
        this.request = request;
    }

    public RequestTask(AbstractProfileRequest request, RequestArgs args) {
        this.request = request;
        this.args = args;
    }

    @Override
    public void stop() {
        request.cancel();
    }

    @Override
    public void start() {
        // args is null when the one-argument constructor was used, and that selects the plain
        // execute call.
        if (args != null)
            request.executeWith(args);
        else
            request.execute();
    }
}
