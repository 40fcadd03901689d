package com.oblazo.netwa.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the licence agreement was accepted and the agreement text once it is loaded.
 */
public class ProfileStore {

    private static final String PREFERENCES = "PROFILE_STORE";
    private static final String AGREEMENT_ACCEPTED = "AGREEMENT_ACCEPTED";
    private static final String AGREEMENT = "AGREEMENT";

    private final SharedPreferences preferences;

    ProfileStore(Context context) {
        preferences = getPreferences(context);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isAgreementAccepted(Context context) {
        return getPreferences(context).getBoolean(AGREEMENT_ACCEPTED, false);
    }

    public static void setAgreementAccepted(Context context) {
        getPreferences(context).edit().putBoolean(AGREEMENT_ACCEPTED, true).apply();
    }

    /**
     * Called once the account is deleted: the next profile asks for the agreement again.
     */
    public static void clear(Context context) {
        getPreferences(context).edit().clear().apply();
    }

    public boolean hasAgreement() {
        return preferences.contains(AGREEMENT);
    }

    public String getAgreement() {
        return preferences.getString(AGREEMENT, "");
    }

    public void saveAgreement(String agreement) {
        preferences.edit().putString(AGREEMENT, agreement).apply();
    }
}
