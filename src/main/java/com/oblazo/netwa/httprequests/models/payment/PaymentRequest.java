package com.oblazo.netwa.httprequests.models.payment;

import com.google.b.a.c_2;

public class PaymentRequest {
    private double amount;

    @c_2(a = "payment_method_nonce")
    private String paymentMethodNonce;

    public PaymentRequest(double amount, String paymentMethodNonce) {
        this.amount = amount;
        this.paymentMethodNonce = paymentMethodNonce;
    }
}
