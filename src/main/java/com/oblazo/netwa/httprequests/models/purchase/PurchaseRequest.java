package com.oblazo.netwa.httprequests.models.purchase;

import com.google.b.a.c_2;

public class PurchaseRequest {
    @c_2(a = "package_name")
    private String packageName;
    @c_2(a = "product_id")
    private String productId;
    @c_2(a = "purchase_token")
    private String purchaseToken;

    public PurchaseRequest(String packageName, String productId, String purchaseToken) {
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
