package com.oblazo.netwa.utils;

import android.content.Context;

public final class ContextDeviceInfo extends DeviceInfo {

    private Context context2;

    private ContextDeviceInfo(Context context) {
        super(context);
        this.context2 = context;
        attachDependencies();
    }

    public static ContextDeviceInfo create(Context context) {
        return new ContextDeviceInfo(context);
    }

    private void attachDependencies() {
        super.session = CachedUserSession.getInstance(context2);
        this.context = this.context2;
    }
}
