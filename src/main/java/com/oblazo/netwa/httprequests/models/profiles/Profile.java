/*
 * Profile model whose identity fields Gson fills from JSON, with statusText and statusColor then
 * set by ProfileDeserializer from the online, lastOnline and onlineStatusColor keys.
 */
package com.oblazo.netwa.httprequests.models.profiles;

import com.google.gson.annotations.SerializedName;

public class Profile {
    @SerializedName("pid")
    private int pid;

    @SerializedName("network")
    private String network;

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("name")
    private String name;

    @SerializedName("photo")
    private String photo;

    /**
     * Kept as the raw int from JSON; nothing here turns it into a boolean.
     */
    @SerializedName("needPush")
    private int needPush;

    /**
     * Not annotated, but ProfileDeserializer overwrites both of these fields after Gson fills the
     * object, so any same-named JSON keys are discarded.
     */
    private String statusText;
    /**
     * -1 means no color; ProfileDeserializer also stores -1 when onlineStatusColor is JSON null.
     */
    private int statusColor = -1;

    public int getPid() {
        return pid;
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getNetwork() {
        return network;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getNeedPush() {
        return needPush;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getStatusColor() {
        return statusColor;
    }
}
