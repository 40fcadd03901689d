package com.oblazo.netwa.httprequests.models.stats;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;
import com.google.b.a.c_2;

import java.util.ArrayList;

public class StatsResponse extends ResponseEnvelope {
    @c_2(a = "response")
    private ArrayList<ProfileStats> stats;

    public ArrayList<ProfileStats> getStats() {
        return stats;
    }
}
