/*
 * A factory for a RelativeDateFormatter whose inherited context field is set from the given
 * Context.
 */
package com.oblazo.netwa.utils;

import android.content.Context;

public final class ContextRelativeDateFormatter extends RelativeDateFormatter {

    private Context context_;

    private void initContext() {
        // Fills the parent's package-private field, which every formatting method reads.
        context = context_;
    }

    private ContextRelativeDateFormatter(Context context) {
        this.context_ = context;
        initContext();
    }

    public static ContextRelativeDateFormatter create(Context context) {
        return new ContextRelativeDateFormatter(context);
    }
}
