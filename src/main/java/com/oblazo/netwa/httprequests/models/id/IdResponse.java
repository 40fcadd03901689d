package com.oblazo.netwa.httprequests.models.id;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;
import com.google.b.a.c_2;

public class IdResponse extends ResponseEnvelope {
    @c_2(a = "id")
    private String id;

    public String getId() {
        return id;
    }
}
