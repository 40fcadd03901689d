/*
 * Stand-in for the Google Play Billing Library's ProxyBillingActivity; see BillingClient. It would
 * carry the Play store's purchase screen; the Play store is not here, so it answers unpaid at once.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", BillingClient.BillingResponse.BILLING_UNAVAILABLE));
        finish();
    }
}
