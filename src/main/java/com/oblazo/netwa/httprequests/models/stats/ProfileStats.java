/*
 * Per-profile statistics model: a last-online string, an online flag, a name, a list of online
 * time ranges and a deleted flag. All values are read through getters.
 */
package com.oblazo.netwa.httprequests.models.stats;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileStats {
    @SerializedName("lastOnline")
    private String lastOnline;
    /**
     * Kept as an int to match the JSON value; isOnline turns it into a boolean.
     */
    @SerializedName("online")
    private int online;
    @SerializedName("name")
    private String name;
    @SerializedName("onlineStats")
    private List<TimeRange> onlineStats;
    @SerializedName("deleted")
    private boolean deleted;

    public String getLastOnline() {
        return lastOnline;
    }

    /**
     * Only the value 1 counts as online, so 0, 2 or any other number reads as offline.
     */
    public boolean isOnline() {
        return online == 1;
    }

    public String getName() {
        return name;
    }

    public List<TimeRange> getOnlineStats() {
        return onlineStats;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
