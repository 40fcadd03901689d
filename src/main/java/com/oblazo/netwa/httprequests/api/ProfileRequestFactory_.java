package com.oblazo.netwa.httprequests.api;

import android.content.Context;

public final class ProfileRequestFactory_ {

    private ProfileRequestFactory_() {
    }

    public static ProfileRequest getInstance_(Context context) {
        return new ProfileRequest(context);
    }
}
