/*
 * A concrete configurator built from a Context. It fills in the system-bar insets and, when the
 * context is an AppCompatActivity, the activity to configure.
 */
package com.oblazo.netwa.utils;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.oblazo.netwa.ui.insets.ContextSystemBarInsets;

public final class ActionBarConfigurator extends AbstractActionBarConfigurator {

    private Context context;

    private ActionBarConfigurator(Context context) {
        this.context = context;
        initDependencies();
    }

    public static ActionBarConfigurator create(Context context) {
        return new ActionBarConfigurator(context);
    }

    private void initDependencies() {
        insets = ContextSystemBarInsets.create(context);
        // For any other context the activity stays null and only a warning is logged. A later
        // configure call would then dereference that null activity.
        if (context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
        } else {
            Log.w("ActionBarConfigurator_", "Due to Context class " + context.getClass().getSimpleName() + ", " +
                    "the @RootContext AppCompatActivity won't be populated");
        }
    }
}
