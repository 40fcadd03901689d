package com.oblazo.netwa.billing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers that a purchase was confirmed by the google-play backend. It only decides whether the
 * warning before a purchase is shown; the licence key alone decides the subscription.
 */
public class PurchaseState {

    private static final String PREFERENCES = "PURCHASE_STATE";
    private static final String PURCHASED = "PURCHASED";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isPurchased(Context context) {
        return getPreferences(context).getBoolean(PURCHASED, false);
    }

    public static void setPurchased(Context context) {
        getPreferences(context).edit().putBoolean(PURCHASED, true).apply();
    }
}
