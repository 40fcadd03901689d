/*
 * Gives SystemBarInsets the context it reads resources and theme from, through a static create
 * method.
 */
package com.oblazo.netwa.ui.insets;

import android.content.Context;

public final class ContextSystemBarInsets extends SystemBarInsets {

    private ContextSystemBarInsets(Context context) {
        this.context = context;
    }

    public static ContextSystemBarInsets create(Context context) {
        return new ContextSystemBarInsets(context);
    }
}
