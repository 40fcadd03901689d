/*
 * Static factory that returns a new ViewStyler, which holds no state, on each call.
 */
package com.oblazo.netwa.ui.options.logic;

import android.content.Context;

public final class ViewStylerFactory {

    private ViewStylerFactory() {
    }

    public static ViewStyler create(Context context) {
        return new ViewStyler();
    }
}
