package com.oblazo.netwa.httprequests.retrofit.interceptor;

import android.content.Context;

import com.oblazo.netwa.R;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Tells the backend the app's language on every call.
 */
public class AppInterceptor implements Interceptor {

    private final Context context;

    public AppInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Accept-Language", context.getString(R.string.locale))
                .build());
    }
}
