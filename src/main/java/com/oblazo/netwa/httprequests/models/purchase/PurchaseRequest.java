/*
 * Outgoing body naming a package, product and purchase token, serialized under the snake_case keys
 * package_name, product_id and purchase_token.
 */
package com.oblazo.netwa.httprequests.models.purchase;

import com.google.gson.annotations.SerializedName;

public class PurchaseRequest {
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("purchase_token")
    private String purchaseToken;

    public PurchaseRequest(String packageName, String productId, String purchaseToken) {
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
