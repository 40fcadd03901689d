package com.oblazo.netwa.httprequests.api;

import android.content.Context;

public final class NotificationApiFactory {

    private NotificationApiFactory() {
    }

    public static NotificationApi create(Context context) {
        return new NotificationApi(context);
    }
}
