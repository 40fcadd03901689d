/*
 * Builds an AddProfileHelper from a Context, keeping it as the FragmentActivity only when the
 * Context is one, and moves back notifications onto the UI thread. Fragments in this flow create
 * it through create while they initialise.
 */
package com.oblazo.netwa.ui.profilelist.addprofile;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import org.androidannotations.api.UiThreadExecutor;

public final class AddProfileFragmentHelper extends AddProfileHelper {

    private Context context;

    public static AddProfileFragmentHelper create(Context context) {
        return new AddProfileFragmentHelper(context);
    }

    private AddProfileFragmentHelper(Context context) {
        this.context = context;
        init_();
    }

    /**
     * If the Context is not a FragmentActivity, activity stays null and only a warning is logged,
     * so callers must pass a FragmentActivity before using any inherited method that touches
     * activity.
     */
    private void init_() {
        if (context instanceof FragmentActivity) {
            this.activity = (FragmentActivity) context;
        } else {
            Log.w("AddProfileFragmentHelpe", "Due to Context class " + context.getClass()
                    .getSimpleName() + ", the @RootContext FragmentActivity won't be populated");
        }
    }

    @Override
    public void notifyBackListener() {
        // Hands the base lookup to UiThreadExecutor with an empty id and no delay, so the fragment
        // manager query runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddProfileFragmentHelper.super.notifyBackListener();
            }
        }, 0L);
    }

}
