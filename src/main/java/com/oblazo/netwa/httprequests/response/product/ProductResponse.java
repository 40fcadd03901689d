package com.oblazo.netwa.httprequests.response.product;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;
import com.google.gson.annotations.SerializedName;

public class ProductResponse extends ResponseEnvelope {
    @SerializedName("pid")
    private int pid;

    public int getPid() {
        return pid;
    }
}
