/*
 * Turns a last-seen timestamp into a short localized phrase. formatLastSeen handles the online and
 * unknown cases, parses the string with DateParser and passes the Date to formatRelative.
 * formatRelative gives minutes ago for times within the last hour of today. Otherwise it gives
 * today, yesterday or a date with or without the year, followed by the time in 24-hour or AM/PM
 * form. All text, patterns and the locale come from string resources read through the context
 * field, which must be set before use.
 */
package com.oblazo.netwa.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.oblazo.netwa.R;
import com.oblazo.netwa.app.App;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A date helper class formatting dates relative to now.
 */
public class RelativeDateFormatter {

    Context context;

    private String formatRelative(final Date date) {
        // Only the language resource is used, so the locale has no country, and the check below
        // compares just its language with fr.
        Locale locale = new Locale(App.getAppString(context, R.string.locale));

        String result = "";
        final Calendar calToFormat = Calendar.getInstance();
        calToFormat.setTime(date);
        final boolean isToday = isToday(calToFormat);
        final boolean isYesterday = isYesterday(calToFormat);
        final int minutesAgo = getMinutesAgo(calToFormat);

        // minutesAgo is -1 outside today's last hour, and a date more than a minute in the future
        // gives a negative count that also falls through. For example, 12 minutes ago puts the ago
        // string before the count in French and after the unit otherwise.
        if (minutesAgo != -1 && minutesAgo >= 0) {
            if (locale.getLanguage()
                    .equals("fr"))
                return result + App.getAppString(context, R.string.ago) + " " + minutesAgo + " " + App.getAppString
                        (context, R.string.min);
            else
                return result  + minutesAgo + " " + App.getAppString
                        (context, R.string.min) + " " + App.getAppString(context, R.string.ago);
        }

        SimpleDateFormat df = new SimpleDateFormat(App.getAppString(context, R.string.withYearPattern), locale);
        SimpleDateFormat dfWithoutYear = new SimpleDateFormat(App.getAppString(context, R.string.withoutYearPattern),
                locale);
        SimpleDateFormat timeDf = new SimpleDateFormat(App.getAppString(context, R.string.notAmPmPattern), locale);
        SimpleDateFormat amPmTimeDf = new SimpleDateFormat(App.getAppString(context, R.string.amPmPattern), locale);

        // Today and yesterday can't both hold, so at most one label is appended. When neither
        // holds, a formatted date is used instead, with the year dropped for the current year.
        if (isToday) {
            result += App.getAppString(context, R.string.today)
                    .toLowerCase();
        }
        if (isYesterday) {
            result += App.getAppString(context, R.string.yesterday)
                    .toLowerCase();
        }

        if (!isToday && !isYesterday) {
            if (isThisYear(calToFormat)) {
                result += dfWithoutYear.format(date);
            } else {
                result += df.format(date);
            }
        }

        // Every non-minutes form ends with the at string followed by the time.
        result += " " + App.getAppString(context, R.string.at) + " ";

        // Follows the device's 24-hour setting, not the locale.
        if (is24Hour()) {
            result += timeDf.format(date);
        } else {
            result += amPmTimeDf.format(date);
        }

        return result;

    }

    private boolean is24Hour() {
        return DateFormat.is24HourFormat(context);
    }

    private boolean isThisYear(Calendar calendar) {

        int year = calendar.get(Calendar.YEAR);
        Calendar now = Calendar.getInstance();

        return year == now.get(Calendar.YEAR);
    }

    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get
                (Calendar.DAY_OF_YEAR);
    }

    /**
     * Counts whole minutes, truncated. For example, 59 min 59 s gives 59, while one hour or more,
     * or any earlier day, gives -1.
     */
    private int getMinutesAgo(Calendar calendarDate) {
        long oneHourMillis = TimeUnit.HOURS.toMillis(1);

        long millisecondsAgo = Calendar.getInstance()
                .getTimeInMillis() - calendarDate.getTimeInMillis();

        if (isToday(calendarDate) && millisecondsAgo < oneHourMillis) {
            return (int) TimeUnit.MILLISECONDS.toMinutes(millisecondsAgo);
        }

        return -1;
    }

    /**
     * Adds one day to a copy, so month and year boundaries work. For example, 31 Dec plus one day
     * is 1 Jan of the next year, which then matches on year and day of year.
     */
    private boolean isDayBefore(Calendar before, Calendar after) {
        Calendar dayAfter = (Calendar) before.clone();
        dayAfter.add(Calendar.DAY_OF_YEAR, 1);
        return isSameDay(dayAfter, after);
    }

    private boolean isYesterday(Calendar calendarDate) {
        return isDayBefore(calendarDate, Calendar.getInstance());
    }

    private boolean isToday(Calendar calendarDate) {
        return isSameDay(calendarDate, Calendar.getInstance());
    }

    public String formatLastSeen(boolean isOnline, String lastSeen){

        DateParser parser = new DateParser();

        // Online takes precedence over any lastSeen value. lastSeen is dereferenced only when
        // offline, so it must not be null then.
        if (isOnline)
            return App.getAppString(context, R.string.online);
        else if (lastSeen.equals("0000-00-00 00:00:00"))
            return App.getAppString(context, R.string.unknown);

        // A string that can't be parsed is reported by DateParser and also shown as unknown.
        Date d = parser.parse(lastSeen);
        if (d == null)
            return App.getAppString(context, R.string.unknown);

        return formatRelative(d);
    }
}
