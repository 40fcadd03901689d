package com.oblazo.netwa.utils;

import com.oblazo.netwa.errorbuilder.ErrorReporter;
import com.oblazo.netwa.errorbuilder.errors.exceptions.ExceptionError;
import com.oblazo.netwa.httprequests.models.stats.TimeRange;
import com.oblazo.netwa.data.child.ChildItem;
import com.oblazo.netwa.models.items.TimeIntervalItem;
import com.oblazo.netwa.models.items.time.TimePoint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A helper class for parsing and formatting date and time.
 */
public class DateParser {

    private SimpleDateFormat formatter;

    {
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC+0:00"));
    }

    public ChildItem parseInterval(TimeRange range) {
        final Date begin, end;

        try {
            begin = formatter.parse(range.begin);
            end = formatter.parse(range.end);
        } catch (ParseException ex) {
            new ErrorReporter().report(new ExceptionError(ex));
            return null;
        }
        TimePoint start = new TimePoint(begin.getTime());
        TimePoint fin = new TimePoint(end.getTime());
        ChildItem result = new TimeIntervalItem(start, fin);
        if (end.getTime() < 0) result.markOngoing();
        return result;
    }

    /**
     * Formats date based on pattern "yyyy-MM-dd HH:mm:ss"
     */
    public String format(Date date) {
        return formatter.format(date);
    }

    /**
     * @param date A date in string format
     * @return A date instance, or null if the string can't be parsed
     */
    public Date parse(String date) {
        try {
            return formatter.parse(date);
        } catch (ParseException e) {
            new ErrorReporter().report(new ExceptionError(e));
            return null;
        }
    }
}
