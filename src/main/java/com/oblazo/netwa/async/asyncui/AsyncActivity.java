/*
 * Base activity that, when destroyed, stops every task in its queue and cancels background work
 * tagged with cancelTag.
 */
package com.oblazo.netwa.async.asyncui;

import android.support.v7.app.AppCompatActivity;

import com.oblazo.netwa.async.TaskQueue;

import org.androidannotations.api.BackgroundExecutor;

/**
 * An activity which cancels all its requests in {@link #onDestroy()}.
 */
public abstract class AsyncActivity extends AppCompatActivity {

    protected final String cancelTag = "cancelable";
    protected TaskQueue taskQueue;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A subclass must assign taskQueue before destruction, because a null queue makes this
        // call throw.
        taskQueue.stopAll();
        // The true flag also interrupts tasks already running, not only queued ones.
        BackgroundExecutor.cancelAll(cancelTag, true);
    }
}
