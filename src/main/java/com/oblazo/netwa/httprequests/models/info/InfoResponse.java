package com.oblazo.netwa.httprequests.models.info;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;
import com.google.b.a.c_2;

import java.util.List;
import java.util.Map;

public class InfoResponse extends ResponseEnvelope {
    @c_2(a = "items")
    private List<AppStoreList> items;
    @c_2(a = "information")
    public Map<String, PurchasePromo> information;

    public List<AppStoreList> getItems() {
        return items;
    }
}
