package com.oblazo.netwa.httprequests.response.agreement;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;
import com.google.gson.annotations.SerializedName;

public class AgreementResponse extends ResponseEnvelope {
    @SerializedName("agreement")
    private String agreement;

    public String getAgreement() {
        return agreement;
    }
}
