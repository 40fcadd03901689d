/*
 * Holds the process-wide Application singleton that other code reaches through getInstance,
 * getAppColor and getTypeface. onCreate installs LeakCanary, publishes the instance, registers
 * lifecycle callbacks and builds the shared typeface. It then stamps the performance tracker's
 * start time. The callbacks keep a weak reference to the most recently created or resumed
 * activity. Before onCreate, or in the LeakCanary analyzer process where onCreate returns early,
 * instance and appTypeface stay null.
 */
package com.oblazo.netwa.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.oblazo.netwa.errorbuilder.errorchain.chainlink.implementation.fatal.reporter.impl.SessionInfoReporter;
import com.oblazo.netwa.utils.AppTypeface;
import com.oblazo.netwa.utils.PerformanceTracker;
import com.android.billingclient.api.ProxyBillingActivity;
import com.braintreepayments.api.BraintreeBrowserSwitchActivity;
import com.squareup.leakcanary.LeakCanary;

import java.lang.ref.WeakReference;

public class App extends Application {

    private static App instance;
    private AppTypeface appTypeface;

    /**
     * Starts as an empty reference, so getCurrentActivity returns null instead of throwing before
     * any activity exists. Being weak, it lets a finished activity be garbage collected.
     */
    private WeakReference<AppCompatActivity> currentActivity = new WeakReference<>(null);

    public static int getAppColor(int id) {
        return instance.getApplicationContext().getResources().getColor(id);
    }

    public static App getInstance() {
        return instance;
    }

    public static String getAppString(Context context, int id) {
        return context.getResources().getString(id);
    }

    private void registerActivityCallbacks() {
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities from the billing and browser-switch libraries are skipped, so they
                // never become current. Every other activity is cast to AppCompatActivity, and the
                // cast throws ClassCastException for a plain Activity.
                if (!(activity instanceof ProxyBillingActivity) && !(activity instanceof BraintreeBrowserSwitchActivity))
                    currentActivity = new WeakReference<>((AppCompatActivity) activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming re-points the reference, so returning to an earlier screen makes it
                // current again. The same two library activities are excluded.
                if (!(activity instanceof ProxyBillingActivity) && !(activity instanceof BraintreeBrowserSwitchActivity))
                    currentActivity = new WeakReference<>((AppCompatActivity) activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Returns null when no activity has been tracked yet or when the last one has been collected.
     */
    public AppCompatActivity getCurrentActivity() {
        return currentActivity.get();
    }

    public SessionInfoReporter createSessionInfo() {
        return new SessionInfoReporter();
    }

    public Typeface getTypeface() {
        return appTypeface.getTypeface();
    }

    /**
     * A system property under this key overrides the built-in default address.
     */
    public String getApiUrl() {
        return System.getProperty("netwa.api.url", "https://203.0.113.10/api/v1.3/act/");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // In the leak analyzer's separate process the method stops here, leaving instance, the
        // callbacks and the typeface unset.
        if (LeakCanary.isInAnalyzerProcess(this)) return;
        LeakCanary.install(this);
        instance = this;
        registerActivityCallbacks();

        //init app type face
        appTypeface = new AppTypeface(this);

        //track performance stats
        PerformanceTracker.getInstance()
                .markStart();
    }
}
