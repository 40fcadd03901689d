/*
 * Keeps the latest push token and the time it was last refreshed as plain strings in one private
 * SharedPreferences file.
 */
package com.oblazo.netwa.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class PushTokenStorage {
    public static void savePushToken(Context context, String tokenValue){
        // All methods in this class share this file name.
        SharedPreferences settings = context.getSharedPreferences("FIREBASE_PUSH_TOKEN_STORAGE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("PUSH_TOKEN", tokenValue);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getPushToken right after already sees the new token.
        editor.apply();
    }

    public static void saveRefreshTime(Context context, Date date){
        // The pattern puts the time first, then day, month and four-digit year, and Locale.US
        // keeps the digits the same on every device locale.
        String formattedDateString = new SimpleDateFormat("HH:mm:ss dd.MM.yyyy", Locale.US).format(date);
        Timber.d("Last Push token update time %s", formattedDateString);
        SharedPreferences settings = context.getSharedPreferences("FIREBASE_PUSH_TOKEN_STORAGE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("PUSH_TOKEN_REFRESHED", formattedDateString);
        editor.apply();
    }

    public static String getPushToken(Context context){
        SharedPreferences settings = context.getSharedPreferences("FIREBASE_PUSH_TOKEN_STORAGE", Context.MODE_PRIVATE);
        // Returns the string "UNKNOWN", never null, when no token has been saved yet.
        return settings.getString("PUSH_TOKEN", "UNKNOWN");
    }
}
