/*
 * Builds a PushTokenUpdater that is ready to use by filling its three inherited dependencies from
 * one Context, so updateToken can be called right after create, as FBMessagingService does with a
 * new token.
 */
package com.oblazo.netwa.push;

import android.content.Context;

import com.oblazo.netwa.httprequests.executors.RequestExecutorFactory;
import com.oblazo.netwa.httprequests.args.DeviceRequestArgs;

public final class DefaultPushTokenUpdater extends PushTokenUpdater {
    private Context appContext;

    private DefaultPushTokenUpdater(Context context) {
        this.appContext = context;
        initDependencies();
    }

    public static DefaultPushTokenUpdater create(Context context) {
        return new DefaultPushTokenUpdater(context);
    }

    /**
     * All three fields read by the parent are set here, and updateToken relies on each of them
     * being non-null.
     */
    private void initDependencies() {
        requestArgs = DeviceRequestArgs.create(appContext);
        requestExecutor = RequestExecutorFactory.create(appContext);
        this.context = appContext;
    }
}
