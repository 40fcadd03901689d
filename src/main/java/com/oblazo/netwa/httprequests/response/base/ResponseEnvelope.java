package com.oblazo.netwa.httprequests.response.base;

import com.google.gson.annotations.SerializedName;

/**
 * What every answer of the backend carries: whether the call succeeded, and if not, why.
 */
public class ResponseEnvelope {
    @SerializedName("success")
    private boolean success;
    @SerializedName("error")
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
