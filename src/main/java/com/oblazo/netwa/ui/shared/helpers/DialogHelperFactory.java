/*
 * Static factory that hands out a new DialogHelper on each call.
 */
package com.oblazo.netwa.ui.shared.helpers;

import android.content.Context;

public final class DialogHelperFactory {

    private DialogHelperFactory() {
    }

    public static DialogHelper create(Context context) {
        return new DialogHelper();
    }
}
