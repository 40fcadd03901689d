/*
 * Endpoints whose constructor copies the given context into the inherited context field, so an
 * instance from create can run its URL getters at once.
 */
package com.oblazo.netwa.httprequests.urls;

import android.content.Context;

public final class AppEndpoints extends Endpoints {
    private Context appContext;

    private AppEndpoints(Context appContext) {
        this.appContext = appContext;
        initBaseContext();
    }

    /**
     * Any context works, since getBaseUrl goes through getApplicationContext.
     */
    public static AppEndpoints create(Context context) {
        return new AppEndpoints(context);
    }

    private void initBaseContext() {
        context = appContext;
    }
}
