package com.oblazo.netwa.httprequests.models.profiles;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;
import com.google.b.a.c_2;

import java.util.List;

public class ProfileListResponse extends ResponseEnvelope {
    @c_2(a = "response")
    private List<Profile> profiles = null;

    public List<Profile> getProfiles() {
        return this.profiles;
    }
}
