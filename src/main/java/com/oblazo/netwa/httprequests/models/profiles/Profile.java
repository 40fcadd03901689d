package com.oblazo.netwa.httprequests.models.profiles;

import com.google.b.a.c_2;

public class Profile {
    @c_2(a = "pid")
    private int pid;

    @c_2(a = "network")
    private String network;

    @c_2(a = "profileId")
    private String profileId;

    @c_2(a = "name")
    private String name;

    @c_2(a = "photo")
    private String photo;

    @c_2(a = "needPush")
    private int needPush;

    private String statusText;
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
