/*
 * Application-wide singleton of RetrofitClients. The first getInstance call builds it on the
 * application context, sets the Profile deserializer and context, and runs init. Later calls
 * return that same instance whatever context they pass.
 */
package com.oblazo.netwa.httprequests.retrofit;

import android.content.Context;

import com.oblazo.netwa.httprequests.models.profiles.ProfileDeserializerProvider;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharedRetrofitClients extends RetrofitClients {
    private static SharedRetrofitClients instance;
    private Context context_;

    private SharedRetrofitClients(Context context) {
        this.context_ = context;
    }

    public static SharedRetrofitClients getInstance(final Context context) {
        if (instance == null) {
            // The current OnViewChangedNotifier is replaced with null while the instance is built
            // and set up, then restored below.
            OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(null);
            // The static instance holds the application context rather than the caller's, so it
            // keeps no shorter-lived context alive.
            instance = new SharedRetrofitClients(context.getApplicationContext());
            instance.setUp();
            OnViewChangedNotifier.replaceNotifier(previousScope);
        }
        return instance;
    }

    private void setUp() {
        // Both profileDeserializer and context must be set before init, which reads them to build
        // gson and the HTTP client.
        profileDeserializer = ProfileDeserializerProvider.create(context_);

        context = context_;
        init();
    }
}
