package com.oblazo.netwa.utils;

import android.content.Context;

import com.oblazo.netwa.R;

/**
 * A utility class providing the list item dimensions of this application.
 */
public class ListItemDimens {

    /**
     * Gets the extra height of a bottom item compared to the other items
     *
     * @return The extra height in px
     */
    public int getExtraHeight(Context context) {
        return context.getResources()
                .getDimensionPixelSize(R.dimen.list_bottom_item_height) - context.getResources()
                .getDimensionPixelSize(R.dimen.list_item_height);
    }

    /**
     * Gets the height of a bottom item in the list.
     */
    public int getBottomItemHeight(Context context) {
        return context.getResources()
                .getDimensionPixelSize(R.dimen.list_bottom_item_height);
    }

    /**
     * Returns the height of any item in the list view (vertically) .
     */
    public int getItemHeight(Context context) {
        return context.getResources()
                .getDimensionPixelSize(R.dimen.list_item_height);
    }
}
