package com.oblazo.netwa.ui.insets;

import android.content.Context;
import android.util.TypedValue;

import com.oblazo.netwa.R;

/**
 * The heights, in pixels, that a toolbar drawn under the status bar must leave for both bars.
 */
public class SystemBarInsets {

    /**
     * Its theme gives the toolbar height
     */
    Context context;

    public int getStatusBarHeight() {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public int getToolbarHeight() {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.actionBarSize, value, true);
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }
}
