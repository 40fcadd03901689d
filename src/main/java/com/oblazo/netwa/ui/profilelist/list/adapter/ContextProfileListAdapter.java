/*
 * Builds a ProfileListAdapter whose API client, request arguments and task queue all come from one
 * Context, and uses that Context as the adapter's Activity when it is one.
 */
package com.oblazo.netwa.ui.profilelist.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.oblazo.netwa.async.ContextTaskQueue;
import com.oblazo.netwa.httprequests.api.ProfileApiFactory;
import com.oblazo.netwa.httprequests.args.DeviceRequestArgs;

public final class ContextProfileListAdapter extends ProfileListAdapter {

    private Context context;

    private ContextProfileListAdapter(Context context) {
        this.context = context;
        initDependencies();
    }

    public static ContextProfileListAdapter create(Context context) {
        return new ContextProfileListAdapter(context);
    }

    private void initDependencies() {
        api = ProfileApiFactory.create(context);
        requestParams = DeviceRequestArgs.create(context);
        taskRunner = ContextTaskQueue.create(context);

        // Only an Activity can fill the activity field; any other Context leaves it unset and logs
        // a warning instead.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            Log.w("ProfileListAdapter_", "Due to Context class " + context.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

}
