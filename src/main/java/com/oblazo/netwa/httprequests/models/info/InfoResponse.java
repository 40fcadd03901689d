/*
 * Envelope holding a list of app store items under "items" and a map of purchase promos under
 * "information", keyed by the JSON object's own keys.
 */
package com.oblazo.netwa.httprequests.models.info;

import com.oblazo.netwa.httprequests.response.base.ResponseEnvelope;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class InfoResponse extends ResponseEnvelope {
    @SerializedName("items")
    private List<AppStoreList> items;
    /**
     * Public and without a getter, so callers read this map directly; it stays null when the key
     * is absent.
     */
    @SerializedName("information")
    public Map<String, PurchasePromo> information;

    public List<AppStoreList> getItems() {
        return items;
    }
}
