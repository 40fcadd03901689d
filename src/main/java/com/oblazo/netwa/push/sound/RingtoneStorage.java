/*
 * Maps a profile id to the chosen notification sound, stored as a Uri string in one private
 * SharedPreferences file. "UNKNOWN" is returned when nothing is stored for that id.
 */
package com.oblazo.netwa.push.sound;

import android.content.Context;
import android.content.SharedPreferences;

public class RingtoneStorage {
    /**
     * Shared marker value: FBMessagingService plays the default notification sound when it sees
     * it, and RingtoneAdapter.selectUri leaves the selection unchanged.
     */
    public static final String UNKNOWN_URI_STORED = "UNKNOWN";

    public String getSelectedUri(Context context, String profileId) {
        // We store uris in shared preferences where key is profile ID
        // and value is uri in String representation
        SharedPreferences settings = context.getSharedPreferences("ProfilesNotificationsSoundStorage", Context.MODE_PRIVATE);
        return settings.getString(profileId, UNKNOWN_URI_STORED);
    }

    public void saveSelectedUri(Context context, String profileId, String uri) {
        // A null context is rejected here with a message before getSharedPreferences is reached.
        if (context == null) {
            throw new RuntimeException("Context is null");
        }

        SharedPreferences settings = context.getSharedPreferences("ProfilesNotificationsSoundStorage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Saving again for the same profile id replaces the earlier Uri.
        editor.putString(profileId, uri);
        editor.apply();
    }
}
