package com.oblazo.netwa.httprequests.requests;

import android.content.Context;

public final class UserRequestFactory {

    private UserRequestFactory() {
    }

    public static UserRequest create(Context context) {
        return new UserRequest(context);
    }
}
