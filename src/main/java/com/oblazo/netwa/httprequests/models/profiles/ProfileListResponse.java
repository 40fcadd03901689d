/*
 * Envelope whose JSON "response" array becomes a list of Profile, each element passing through the
 * Profile adapter registered in RetrofitClients.
 */
package com.oblazo.netwa.httprequests.models.profiles;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileListResponse extends ResponseEnvelope {
    /**
     * Stays null when the response key is absent.
     */
    @SerializedName("response")
    private List<Profile> profiles = null;

    public List<Profile> getProfiles() {
        return this.profiles;
    }
}
