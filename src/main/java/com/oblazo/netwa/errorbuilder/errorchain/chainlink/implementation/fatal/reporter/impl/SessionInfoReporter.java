package com.oblazo.netwa.errorbuilder.errorchain.chainlink.implementation.fatal.reporter.impl;

import com.oblazo.netwa.app.App;
import com.oblazo.netwa.utils.CachedUserSession;
import com.oblazo.netwa.utils.PerformanceTracker;

/**
 * The session part of an error report: the user's session and the performance figures.
 */
public class SessionInfoReporter {

    public String report() {
        PerformanceTracker tracker = PerformanceTracker.getInstance();
        return CachedUserSession.getInstance(App.getInstance()).describe()
                + "\nmemory: " + tracker.getAvailableMemory() + "/" + tracker.getTotalMemory() + " MB"
                + "\nuptime: " + tracker.getElapsedTime() + " ms"
                + "\nlevel: " + tracker.getLevel();
    }
}
