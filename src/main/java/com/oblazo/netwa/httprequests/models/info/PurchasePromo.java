package com.oblazo.netwa.httprequests.models.info;

import com.google.b.a.c_2;

public class PurchasePromo {
    @c_2(a = "header")
    private String header;
    @c_2(a = "msg")
    private String msg;
    @c_2(a = "enable")
    private boolean enable;
    @c_2(a = "showOnFirstPurchase")
    private boolean showOnFirstPurchase;
    @c_2(a = "next")
    private String next;
    @c_2(a = "cancel")
    private String cancel;
    @c_2(a = "nextIsRed")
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
