/*
 * Envelope whose JSON "response" array maps to a list of ProfileStats, one per profile entry, read
 * through getStats.
 */
package com.oblazo.netwa.httprequests.models.stats;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StatsResponse extends ResponseEnvelope {
    @SerializedName("response")
    private ArrayList<ProfileStats> stats;

    public ArrayList<ProfileStats> getStats() {
        return stats;
    }
}
