package com.oblazo.netwa.httprequests.api;

import android.content.Context;

public final class ProfileApiFactory {

    private ProfileApiFactory() {
    }

    public static ProfileApi create(Context context) {
        return new ProfileApi(context);
    }
}
