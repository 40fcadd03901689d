package com.oblazo.netwa.ui.profilelist.list.status;

import android.graphics.Color;

/**
 * Colours of the online status, as the server sends them.
 */
public class StatusColors {

    /**
     * Each channel is a decimal string from 0 to 255.
     */
    public static int fromArgb(String alpha, String red, String green, String blue) {
        return Color.argb(Integer.parseInt(alpha), Integer.parseInt(red), Integer.parseInt(green),
                Integer.parseInt(blue));
    }

}
