package com.oblazo.netwa.ui.options.logic;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.json.JSONException;

import java.util.Collections;
import java.util.List;

/**
 * Reads the purchase screen's answer, which comes back to the activity as an activity result, and
 * reports it to the callback.
 */
public class PurchaseHandler {

    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private PurchasesUpdatedListener callback;

    public void setCallback(PurchasesUpdatedListener callback) {
        this.callback = callback;
    }

    /**
     * Results without a billing response code are not the purchase screen's and are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null || data == null || !data.hasExtra(RESPONSE_CODE)) {
            return;
        }
        int responseCode = data.getIntExtra(RESPONSE_CODE, BillingClient.BillingResponse.ERROR);
        List<Purchase> purchases = null;
        if (resultCode == Activity.RESULT_OK && responseCode == BillingClient.BillingResponse.OK) {
            try {
                purchases = Collections.singletonList(new Purchase(data.getStringExtra(PURCHASE_DATA),
                        data.getStringExtra(DATA_SIGNATURE)));
            } catch (JSONException e) {
                responseCode = BillingClient.BillingResponse.ERROR;
            }
        }
        callback.onPurchasesUpdated(responseCode, purchases);
    }
}
