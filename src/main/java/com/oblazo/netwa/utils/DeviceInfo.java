package com.oblazo.netwa.utils;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.oblazo.netwa.R;
import com.oblazo.netwa.errorbuilder.ErrorReporter;
import com.oblazo.netwa.errorbuilder.errors.exceptions.ExceptionError;
import com.oblazo.netwa.push.PushTokenStorage;
import com.oblazo.netwa.ui.options.subscription.SubscriptionType;

import java.util.Locale;

/**
 * A device information container to store information on the device. This information may be information such as
 * version, information on the push notification token, the os version...
 */
public class DeviceInfo {

    UserSessionInfo session;
    Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * The OS version string (Build.VERSION.RELEASE).
     *
     * @return The OS version
     */
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Gets the Bluetooth name of the device.
     *
     * @return "UNKNOWN" if the device has no Bluetooth adapter
     */
    public String getBluetoothName() {

        BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bAdapter == null) { // Device doesn't support Bluetooth
            return "UNKNOWN";
        } else {
            return bAdapter.getName();
        }
    }

    /**
     * A getter of the locale (without country code, ex: fr)
     *
     * @return The locale
     */
    public String getLocaleName() {
        return context.getResources()
                .getString(R.string.locale);
    }

    /**
     * The entire language tag (Ex: fr-FR, en-US).
     *
     * @return the language tag
     */
    public String getLanguageTag() {
        return Locale.getDefault()
                .getLanguage() + "-" + Locale.getDefault()
                .getCountry();
    }

    public String getCountry() {
        return Locale.getDefault()
                .getCountry();
    }

    /**
     * Returns the device unique identifier (Android id).
     *
     * @return The unique identifier of the current device (ANDROID_ID)
     */
    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the version code of the application.
     *
     * @return The current application's version code (string)
     */
    public String getVersionCode() {

        String result;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            result = Integer.toString(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException ex) {

            new ErrorReporter().report(new ExceptionError(ex));
            ex.printStackTrace();
            result = "UNKNOWN";
        }

        return result;
    }

    /**
     * The version name (as in the Android manifest)
     */
    public String getVersionName() {
        String result;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            result = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException ex) {

            new ErrorReporter().report(new ExceptionError(ex));
            ex.printStackTrace();

            result = "UNKNOWN";
        }

        return result;
    }

    /**
     * Gets the available memory of the current device in megabytes.
     */
    public long getAvailableMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem / 1048576L;
    }

    /**
     * Returns the total memory in megabytes.
     */
    public long getTotalMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.totalMem / 1048576L;
    }

    public String getSubscription() {
        return new SubscriptionType(session.getPushToken()).getLabel();
    }

    /**
     * The registered push token of the device
     */
    public String getPushToken() {
        return PushTokenStorage.getPushToken(context);
    }
}
