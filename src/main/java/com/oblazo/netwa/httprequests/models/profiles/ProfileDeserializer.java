/*
 * Builds a Profile from a JSON object in two passes. First a plain Gson maps the annotated fields,
 * then the online flag and lastOnline string become status text through the formatter, and the
 * onlineStatusColor object becomes an int color. The formatter field must be assigned before the
 * first deserialize call, which ProfileDeserializerProvider does in its constructor. deserialize
 * only delegates to parseProfile, ignoring the type and context arguments.
 */
package com.oblazo.netwa.httprequests.models.profiles;

import com.oblazo.netwa.ui.profilelist.list.status.StatusColors;
import com.oblazo.netwa.utils.RelativeDateFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ProfileDeserializer implements JsonDeserializer<Profile> {
    /**
     * Package-private so a subclass in this package can assign it; nothing in this class sets it.
     */
    RelativeDateFormatter formatter;

    private String formatOnlineText(JsonObject profileObj) {
        // JsonObject.get returns null for a missing key, so online and lastOnline are both
        // required here; only online == 1 counts as online.
        int online = profileObj.get("online").getAsInt();
        String lastOnlineStr = profileObj.get("lastOnline").getAsString();

        return formatter.formatLastSeen(online == 1, lastOnlineStr);
    }

    private int parseStatusColor(JsonObject profileObj) {
        // A missing key gives Java null rather than JsonNull, so only an explicit null value
        // reaches the -1 path.
        JsonElement availableColor = profileObj.get("onlineStatusColor");

        if (!availableColor.isJsonNull()) {
            JsonObject jsonColor = availableColor.getAsJsonObject();
            String alpha = jsonColor.get("alpha").getAsString();
            String red = jsonColor.get("red").getAsString();
            String green = jsonColor.get("green").getAsString();
            String blue = jsonColor.get("blue").getAsString();

            // Each channel is passed in its string form, and StatusColors combines the four into
            // one int.
            return StatusColors.fromArgb(alpha, red, green, blue);
        }
        // no color sent by the server
        return -1;
    }

    public Profile parseProfile(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject profileObj = json.getAsJsonObject();
        // A fresh Gson without this adapter is used so that mapping the plain fields does not call
        // back into deserialize.
        Profile profile = new Gson().fromJson(profileObj, Profile.class);

        String statusText = formatOnlineText(profileObj);
        int statusColor = parseStatusColor(profileObj);

        profile.setStatusText(statusText);
        profile.setStatusColor(statusColor);
        return profile;
    }

    @Override
    public Profile deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseProfile(json, typeOfT, context);
    }
}
