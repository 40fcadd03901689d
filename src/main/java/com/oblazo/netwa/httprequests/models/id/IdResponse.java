/*
 * Response envelope carrying a single id string, filled from the JSON key "id" and read only
 * through getId.
 */
package com.oblazo.netwa.httprequests.models.id;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;
import com.google.gson.annotations.SerializedName;

public class IdResponse extends ResponseEnvelope {
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
