package com.oblazo.netwa.errorbuilder.reports.config;

import android.content.Context;

/**
 * What an error report shows: its level, and the context whose texts it uses.
 */
public class ErrorReportConfig {

    private final int level;
    private final Context context;

    public ErrorReportConfig(int level, Context context) {
        this.level = level;
        this.context = context;
    }

    public int getLevel() {
        return level;
    }

    public Context getContext() {
        return context;
    }
}
