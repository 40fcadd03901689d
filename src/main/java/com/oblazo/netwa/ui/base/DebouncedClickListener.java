package com.oblazo.netwa.ui.base;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the previous one passed at least the given milliseconds ago.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private final long minimumInterval;
    private long nextAllowedTime;

    public DebouncedClickListener(long minimumInterval) {
        this.minimumInterval = minimumInterval;
    }

    public abstract void onDebouncedClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now < nextAllowedTime) {
            return;
        }
        nextAllowedTime = now + minimumInterval;
        onDebouncedClick(view);
    }
}
