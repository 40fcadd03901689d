package com.oblazo.netwa.httprequests.api;

import android.content.Context;

public final class NicknameRequestFactory_ {

    private NicknameRequestFactory_() {
    }

    public static NicknameRequest getInstance_(Context context) {
        return new NicknameRequest(context);
    }
}
