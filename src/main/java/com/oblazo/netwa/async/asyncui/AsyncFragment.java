/*
 * Base fragment that stops its queued tasks and cancels tagged background work when its view is
 * torn down, not when the fragment itself is destroyed.
 */
package com.oblazo.netwa.async.asyncui;

import android.support.v4.app.Fragment;

import com.oblazo.netwa.async.TaskQueue;

import org.androidannotations.api.BackgroundExecutor;

/**
 * A fragment which cancels all its requests in {@link #onDestroyView()}.
 */
public abstract class AsyncFragment extends Fragment {

    protected final String cancelTag = "cancelable";
    protected TaskQueue taskQueue;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A subclass must assign taskQueue before the view is destroyed, because a null queue
        // makes this call throw.
        taskQueue.stopAll();
        BackgroundExecutor.cancelAll(cancelTag, true);
    }
}
