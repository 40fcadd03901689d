package com.oblazo.netwa.httprequests.executors;

import android.content.Context;

public final class RequestExecutorFactory {

    private RequestExecutorFactory() {
    }

    public static RequestExecutor create(Context context) {
        return new RequestExecutor(context);
    }
}
