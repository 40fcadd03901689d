package com.oblazo.netwa.httprequests.models.stats;

import com.google.b.a.c_2;

import java.util.List;

public class ProfileStats {
    @c_2(a = "lastOnline")
    private String lastOnline;
    @c_2(a = "online")
    private int online;
    @c_2(a = "name")
    private String name;
    @c_2(a = "onlineStats")
    private List<TimeRange> onlineStats;
    @c_2(a = "deleted")
    private boolean deleted;

    public String getLastOnline() {
        return lastOnline;
    }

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
