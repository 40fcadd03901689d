/*
 * Installs a Toolbar as an activity's support action bar and lays it out beneath a transparent or
 * translucent status bar. A subclass fills in activity and insets, the caller sets the toolbar,
 * and then the caller calls configure. configure sets the action bar, hides the up arrow, lets the
 * window draw behind the status bar and pads the toolbar by the status-bar height. If the activity
 * reports no action bar, configure returns before touching the window or the padding.
 */
package com.oblazo.netwa.utils;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.oblazo.netwa.ui.insets.SystemBarInsets;

/**
 * A base class of any action bar configurator.
 */
public class AbstractActionBarConfigurator {

    /**
     * The activity containing the action bar
     */
    AppCompatActivity activity;

    /**
     * The insets applied to the toolbar
     */
    SystemBarInsets insets;
    private Toolbar toolbar;

    private void applyToolbarPadding() {
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        // The toolbar grows by the status-bar height. For example, a 24 px status bar over a 56 px
        // toolbar gives 80 px.
        lp.height = insets.getStatusBarHeight() + insets.getToolbarHeight();
        toolbar.setLayoutParams(lp);
        // Only the first child is pushed down, so the content clears the status bar while the
        // toolbar background extends beneath it. The toolbar must have at least one child.
        toolbar.getChildAt(0).setPadding(0, insets.getStatusBarHeight(), 0, 0);
    }

    private void applyStatusBarStyle() {
        // Lays the content out behind the status bar. On Lollipop and later the bar is then made
        // transparent, and on KitKat it is made translucent. Older versions get only the layout
        // flags.
        activity.getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow()
                    .setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Sets the toolbar to configure
     */
    public AbstractActionBarConfigurator setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public void configure() {

        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        // Without an action bar, the status-bar style and the padding are both skipped.
        if (actionBar == null)

            return;

        actionBar.setDisplayHomeAsUpEnabled(false);

        applyStatusBarStyle();

        applyToolbarPadding();
    }
}
