/*
 * Read-only model of a purchase prompt: header and message text, labels for the next and cancel
 * actions, and flags for whether it is enabled, whether it shows on first purchase and whether
 * next is red. Gson fills every field by reflection, so there are no setters.
 */
package com.oblazo.netwa.httprequests.models.info;

import com.google.gson.annotations.SerializedName;

public class PurchasePromo {
    @SerializedName("header")
    private String header;
    @SerializedName("msg")
    private String msg;
    /**
     * Like the other booleans here, this stays false when its key is missing from the JSON.
     */
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("showOnFirstPurchase")
    private boolean showOnFirstPurchase;
    @SerializedName("next")
    private String next;
    @SerializedName("cancel")
    private String cancel;
    @SerializedName("nextIsRed")
    private boolean nextIsRed;

    public String getHeader() {
        return header;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isShowOnFirstPurchase() {
        return showOnFirstPurchase;
    }

    public String getNext() {
        return next;
    }

    public String getCancel() {
        return cancel;
    }

    public boolean isNextIsRed() {
        return nextIsRed;
    }
}
