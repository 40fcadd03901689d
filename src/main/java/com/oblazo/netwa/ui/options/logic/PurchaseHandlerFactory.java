/*
 * Static factory that returns a fresh PurchaseHandler with no callback set, so it ignores results
 * until setCallback is called.
 */
package com.oblazo.netwa.ui.options.logic;

import android.content.Context;

public final class PurchaseHandlerFactory {

    private PurchaseHandlerFactory() {
    }

    public static PurchaseHandler create(Context context) {
        return new PurchaseHandler();
    }
}
