package com.oblazo.netwa.common.session;

import android.content.Context;

public final class SessionStoreFactory {

    private SessionStoreFactory() {
    }

    public static SessionStore create(Context context) {
        return new SessionStore();
    }
}
