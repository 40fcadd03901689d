/*
 * A DeviceInfo built from a Context whose session is the shared CachedUserSession.
 */
package com.oblazo.netwa.utils;

import android.content.Context;

public final class ContextDeviceInfo extends DeviceInfo {

    private Context context_;

    private ContextDeviceInfo(Context context) {
        super(context);
        this.context_ = context;
        attachDependencies();
    }

    public static ContextDeviceInfo create(Context context) {
        return new ContextDeviceInfo(context);
    }

    private void attachDependencies() {
        // During the first CachedUserSession creation, this returns the already stored instance,
        // so the session and its device info refer to each other.
        super.session = CachedUserSession.getInstance(context_);
        this.context = this.context_;
    }
}
