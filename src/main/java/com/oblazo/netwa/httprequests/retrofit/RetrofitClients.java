package com.oblazo.netwa.httprequests.retrofit;

import android.content.Context;

import com.oblazo.netwa.httprequests.models.profiles.Profile;
import com.oblazo.netwa.httprequests.models.profiles.ProfileDeserializer;
import com.oblazo.netwa.httprequests.retrofit.gson.GsonConverterFactory2;
import com.oblazo.netwa.httprequests.retrofit.interceptor.AppInterceptor;
import com.google.b.f;
import com.google.b.g;

import okhttp3.a.a_2;
import okhttp3.x;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClients {
    Context context;

    ProfileDeserializer profileDeserializer;

    private Retrofit mainRetrofit;
    private Retrofit paypalRetrofit;
    private Retrofit googleRetrofit;

    private x httpClient;
    private f gson;

    void init() {
        this.gson = new g().a(Profile.class, profileDeserializer).a();
        this.httpClient = createHttpClient();
    }

    public x createHttpClient() {
        a_2 loggingInterceptor = new a_2(message -> c.a.a_2.a("OkHttp").a(message));
        loggingInterceptor.a(a_2.a_3.BODY);

        return new x.a_2()
                .a(new AppInterceptor(context))
                .a(loggingInterceptor)
                .a();
    }

    public Retrofit getMainRetrofit() {
        if (mainRetrofit == null) {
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
            paypalRetrofit = new Retrofit.Builder()
                    .baseUrl("http://192.168.1.238:3000/paypal/")
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return paypalRetrofit;
    }

    public Retrofit getGoogleRetrofit() {
        if (googleRetrofit == null) {
            googleRetrofit = new Retrofit.Builder()
                    .baseUrl("http://192.168.1.238:3001/google-play/")
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return googleRetrofit;
    }
}
