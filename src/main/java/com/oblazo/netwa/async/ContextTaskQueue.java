/*
 * A TaskQueue built through the create factory that keeps a Context. Its init step is empty, so it
 * behaves like a plain TaskQueue.
 */
package com.oblazo.netwa.async;

import android.content.Context;

public final class ContextTaskQueue extends TaskQueue {

    private Context context;

    private ContextTaskQueue(Context context) {
        this.context = context;
        init();
    }

    public static ContextTaskQueue create(Context context) {
        return new ContextTaskQueue(context);
    }

    private void init() {
    }
}
