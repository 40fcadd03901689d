package com.oblazo.netwa.ui.statistics.common;

import android.widget.TextView;

/**
 * Switches a row's title between its plain and detailed text.
 */
public final class StatisticsNavigator {

    private StatisticsNavigator() {
    }

    public static void switchText(TextView view, String text) {
        view.setText(text);
    }
}
