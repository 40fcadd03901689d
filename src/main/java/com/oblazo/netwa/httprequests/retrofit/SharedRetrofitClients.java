package com.oblazo.netwa.httprequests.retrofit;

import android.content.Context;

import com.oblazo.netwa.httprequests.models.profiles.ProfileDeserializerProvider;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharedRetrofitClients extends RetrofitClients {
    private static SharedRetrofitClients instance;
    private Context context4;

    private SharedRetrofitClients(Context context4) {
        this.context4 = context4;
    }

    public static SharedRetrofitClients getInstance(final Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(null);
            instance = new SharedRetrofitClients(context.getApplicationContext());
            instance.setUp();
            OnViewChangedNotifier.replaceNotifier(previousScope);
        }
        return instance;
    }

    private void setUp() {
        profileDeserializer = ProfileDeserializerProvider.create(context4);

        context = context4;
        init();
    }
}
