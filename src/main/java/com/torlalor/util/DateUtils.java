/*
 * Static helpers that read fields of the current date, format and parse dates with the patterns
 * below, build a local midnight date and test for yesterday. Each call builds its own
 * SimpleDateFormat, so no formatter state is shared between threads.
 */
package com.torlalor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * System date utility class.
 */
public final class DateUtils {

    public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static final String COMPACT_DATE_PATTERN = "yyyyMMdd";

    /**
     * Only static system calls.
     */
    private DateUtils() {
    }

    /**
     * Take the value from the current date.
     */
    public static Integer getCalendarValue(int type) {
        // Calendar.MONTH counts from 0, so one is added to give 1 to 12; other fields are returned
        // as Calendar reports them.
        return type == Calendar.MONTH
                ? Calendar.getInstance().get(type) + 1
                : Calendar.getInstance().get(type);
    }

    /**
     * Date formatted into YYYY-MM-DD format string.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        return sdf.format(date);
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * Set the specified time.
     */
    public static Date buildDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // The month argument is 1-based and is converted to Calendar's 0-based month. Milliseconds
        // are not set and keep the value from getInstance.
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getTime();
    }

    public static Date parseDate(String source, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        Date d = null;
        try {
            d = df.parse(source);
        } catch (ParseException e) {
            // unparseable input yields null
        }
        return d;
    }

    /**
     * The date and the current date is yesterday.
     */
    public static boolean isYesterday(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient, so day 1 minus one rolls back into the previous month: March 1
        // becomes the last day of February.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
        Date yesterday = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        // Comparing yyyy-MM-dd strings ignores the time of day on both sides.
        return sdf.format(yesterday).equals(sdf.format(date));
    }

}
