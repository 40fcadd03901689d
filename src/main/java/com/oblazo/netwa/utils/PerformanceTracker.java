package com.oblazo.netwa.utils;

import com.oblazo.netwa.app.App;

import java.util.Calendar;

/**
 * Creates the performance tracker instance and manages it.
 */
public class PerformanceTracker {

    /**
     * The instance of this class.
     */
    private static PerformanceTracker instance;

    /**
     * The level, -1 until it is set
     */
    private int level = -1;

    /**
     * The time (absolute) at which tracking was started.
     */
    private long startTime;

    /**
     * A classical singleton getInstance() method.
     */
    public static PerformanceTracker getInstance() {
        if (instance == null)
            instance = new PerformanceTracker();
        return instance;
    }

    /**
     * A setter of the level.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * A void method updating the start time
     */
    public void markStart() {
        startTime = Calendar.getInstance()
                .getTimeInMillis();
    }

    /**
     * The available memory of the current device.
     */
    public long getAvailableMemory() {
        return new DeviceInfo(App.getInstance()
                .getApplicationContext()).getAvailableMemory();
    }

    /**
     * The total memory of the current device.
     */
    public long getTotalMemory() {
        return new DeviceInfo(App.getInstance()
                .getApplicationContext()).getTotalMemory();
    }

    /**
     * The duration that elapsed since the start.
     */
    public long getElapsedTime() {
        return Calendar.getInstance()
                .getTimeInMillis() - startTime;
    }

    /**
     * A getter of the level
     *
     * @return The level.
     */
    public int getLevel() {
        return level;
    }
}
