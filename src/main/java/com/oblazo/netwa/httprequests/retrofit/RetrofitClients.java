/*
 * Holds one Gson with the Profile adapter and one OkHttpClient, and lazily builds three Retrofit
 * clients that share both against different base URLs. A subclass must assign context and
 * profileDeserializer and then call init before any getter, because the getters pass gson and
 * httpClient straight into the builders. Each client is built on its first request and the same
 * instance is returned afterwards.
 */
package com.oblazo.netwa.httprequests.retrofit;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.oblazo.netwa.httprequests.models.profiles.Profile;
import com.oblazo.netwa.httprequests.models.profiles.ProfileDeserializer;
import com.oblazo.netwa.httprequests.retrofit.gson.GsonConverterFactory2;
import com.oblazo.netwa.httprequests.retrofit.interceptor.AppInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

public class RetrofitClients {
    /**
     * Package-private and set by a subclass; used for the application info flags and the
     * AppInterceptor.
     */
    Context context;

    /**
     * Must be assigned before init, which registers it as the adapter for Profile.
     */
    ProfileDeserializer profileDeserializer;

    private Retrofit mainRetrofit;
    private Retrofit paypalRetrofit;
    private Retrofit googleRetrofit;

    private OkHttpClient httpClient;
    private Gson gson;

    void init() {
        // Every Profile Gson reads, including those inside ProfileListResponse lists, goes through
        // profileDeserializer.
        this.gson = new GsonBuilder().registerTypeAdapter(Profile.class, profileDeserializer).create();
        this.httpClient = createHttpClient();
    }

    public OkHttpClient createHttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Timber.tag("OkHttp").d(message));
        // Bodies carry credentials and payment data, so only a debuggable build logs them.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order added, so AppInterceptor sees each request
        // first and the logger records it as AppInterceptor passed it on.
        return new OkHttpClient.Builder()
                .addInterceptor(new AppInterceptor(context))
                .addInterceptor(loggingInterceptor)
                .build();
    }

    public Retrofit getMainRetrofit() {
        if (mainRetrofit == null) {
            // Retrofit asks converter factories in the order added, so GsonConverterFactory2 is
            // tried first and the standard factory handles any type it declines.
            mainRetrofit = new Retrofit.Builder()
                    .baseUrl("http://example.com/")
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory2.create(gson))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return mainRetrofit;
    }

    public Retrofit getPaypalRetrofit() {
        if (paypalRetrofit == null) {
            // Unlike the main client, only the standard Gson converter is registered here.
            paypalRetrofit = new Retrofit.Builder()
                    .baseUrl("https://192.168.1.238:3000/paypal/")
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return paypalRetrofit;
    }

    public Retrofit getGoogleRetrofit() {
        if (googleRetrofit == null) {
            // The system property netwa.googleplay.url overrides the default when set; Retrofit
            // rejects a base URL whose path does not end in a slash.
            googleRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("netwa.googleplay.url", "https://192.168.1.238:3001/google-play/"))
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return googleRetrofit;
    }
}
