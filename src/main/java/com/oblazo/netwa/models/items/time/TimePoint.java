package com.oblazo.netwa.models.items.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A moment, formatted in the device's time zone.
 */
public class TimePoint {

    private final long millis;

    public TimePoint(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }

    public String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
