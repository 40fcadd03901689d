package com.oblazo.netwa.models.items;

import com.oblazo.netwa.R;
import com.oblazo.netwa.app.App;
import com.oblazo.netwa.data.child.ChildItem;
import com.oblazo.netwa.models.items.time.TimePoint;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * An online interval. An ongoing one ends in "online" instead of a time.
 */
public class TimeIntervalItem implements ChildItem {

    private final TimePoint start;
    private final TimePoint end;
    private boolean ongoing;

    public TimeIntervalItem(TimePoint start, TimePoint end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public void markOngoing() {
        ongoing = true;
    }

    @Override
    public String getDay() {
        return start.format("d MMM yyyy");
    }

    /**
     * E.g. "11 May 2024, 19:03 - 19:20".
     */
    @Override
    public String getTitle() {
        return getDay() + ", " + start.format("HH:mm") + " - " + formatEnd("HH:mm");
    }

    /**
     * With seconds and the length, e.g. "19:03:10 - 19:20:00 (0:16:50)".
     */
    @Override
    public String getDetailedTitle() {
        String result = start.format("HH:mm:ss") + " - " + formatEnd("HH:mm:ss");
        if (ongoing) {
            return result;
        }
        long seconds = TimeUnit.MILLISECONDS.toSeconds(end.getMillis() - start.getMillis());
        return result + String.format(Locale.ENGLISH, " (%d:%02d:%02d)", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private String formatEnd(String pattern) {
        return ongoing ? App.getAppString(App.getInstance(), R.string.online) : end.format(pattern);
    }
}
