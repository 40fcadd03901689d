/*
 * Stand-in for the Google Play Billing Library (com.android.billingclient 1.x), which is not served
 * here; only the members this app calls. The Play store is not here either, so nothing can be bought:
 * launchBillingFlow opens ProxyBillingActivity, which answers unpaid (BILLING_UNAVAILABLE). Only a
 * test's own activity result can report a purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BillingClient {

    static final int REQUEST_CODE = 100;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * The answer comes back to the activity as an activity result.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        activity.startActivityForResult(new Intent(activity, ProxyBillingActivity.class), REQUEST_CODE);
        return BillingResponse.OK;
    }

    public interface BillingResponse {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int ERROR = 6;
    }

    public interface SkuType {
        String SUBS = "subs";
    }

    public static final class Builder {

        private Builder() {
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
