/*
 * Loads one font from the app's assets at construction and returns that same Typeface on every
 * call.
 */
package com.oblazo.netwa.utils;

import android.content.Context;
import android.graphics.Typeface;

public class AppTypeface {

    private Typeface typeface;

    public AppTypeface(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/applefont.otf");
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
