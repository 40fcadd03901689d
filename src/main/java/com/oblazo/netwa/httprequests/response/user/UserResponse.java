package com.oblazo.netwa.httprequests.response.user;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;
import com.google.gson.annotations.SerializedName;

public class UserResponse extends ResponseEnvelope {
    @SerializedName("userId")
    private int userId;
    @SerializedName("uhash")
    private String uhash;
    @SerializedName("license")
    private License license;

    public int getUserId() {
        return userId;
    }

    public String getUhash() {
        return uhash;
    }

    public License getLicense() {
        return license;
    }

    public static class License {
        @SerializedName("key")
        private String key;

        public String getKey() {
            return key;
        }
    }
}
