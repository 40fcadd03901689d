/*
 * Lazily creates one process-wide session bound to the application context and attaches its device
 * info on first use.
 */
package com.oblazo.netwa.utils;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CachedUserSession extends UserSessionInfo {

    private static CachedUserSession instance;
    private Context context;

    private CachedUserSession(Context context) {
        this.context = context;
    }

    public static CachedUserSession getInstance(Context context) {
        if (instance == null) {
            // The current view-change notifier is swapped for null while the session is built and
            // then put back, so the caller's notifier is left as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The instance is stored before its device info is built. ContextDeviceInfo calls
            // getInstance again and must get this same object back instead of recursing.
            instance = new CachedUserSession(context.getApplicationContext());
            instance.initDeviceInfo();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void initDeviceInfo() {
        this.deviceInfo = ContextDeviceInfo.create(context);
    }
}
