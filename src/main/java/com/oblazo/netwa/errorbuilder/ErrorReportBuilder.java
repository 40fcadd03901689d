package com.oblazo.netwa.errorbuilder;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.oblazo.netwa.R;
import com.oblazo.netwa.app.App;
import com.oblazo.netwa.errorbuilder.reports.config.ErrorReportConfig;
import com.oblazo.netwa.utils.PerformanceTracker;

/**
 * The error report dialog: what went wrong, and the session info the user can pass on to support.
 */
public class ErrorReportBuilder {

    private final ErrorReportConfig config;
    private Context context;

    public ErrorReportBuilder(ErrorReportConfig config) {
        this.config = config;
        this.context = config.getContext();
    }

    public ErrorReportBuilder withContext(Context context) {
        this.context = context;
        return this;
    }

    public void show() {
        PerformanceTracker.getInstance().setLevel(config.getLevel());
        String report = config.getContext().getString(R.string.error_report_message) + "\n\n"
                + App.getInstance().createSessionInfo().report();
        new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(report)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
