package com.oblazo.netwa.utils;

import android.content.Context;

public final class ContextRelativeDateFormatter extends RelativeDateFormatter {

    private Context context3;

    private void initContext() {
        context = context3;
    }

    private ContextRelativeDateFormatter(Context context) {
        this.context3 = context;
        initContext();
    }

    public static ContextRelativeDateFormatter create(Context context) {
        return new ContextRelativeDateFormatter(context);
    }
}
