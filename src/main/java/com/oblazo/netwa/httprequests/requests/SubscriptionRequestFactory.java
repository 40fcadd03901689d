package com.oblazo.netwa.httprequests.requests;

import android.content.Context;

public final class SubscriptionRequestFactory {

    private SubscriptionRequestFactory() {
    }

    public static SubscriptionRequest create(Context context) {
        return new SubscriptionRequest(context);
    }
}
