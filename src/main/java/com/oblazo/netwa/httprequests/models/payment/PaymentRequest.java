/*
 * Outgoing request body holding an amount and a payment method nonce, which are set once in the
 * constructor.
 */
package com.oblazo.netwa.httprequests.models.payment;

import com.google.gson.annotations.SerializedName;

public class PaymentRequest {
    /**
     * Not annotated, so it is serialized under the key amount.
     */
    private double amount;

    @SerializedName("payment_method_nonce")
    private String paymentMethodNonce;

    public PaymentRequest(double amount, String paymentMethodNonce) {
        this.amount = amount;
        this.paymentMethodNonce = paymentMethodNonce;
    }
}
