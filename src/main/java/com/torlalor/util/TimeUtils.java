/*
 * Date and time helpers built on java.util.Calendar and SimpleDateFormat, plus a reflective copier
 * that moves bean properties between objects through their getters and setters. Calendar fields
 * are passed as raw numbers: 1 YEAR, 2 MONTH, 6 DAY_OF_YEAR, 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND,
 * 14 MILLISECOND. formatDuration pads its parts with twoDigits. copyFields builds accessor names
 * with toGetterName and toSetterName.
 */
package com.torlalor.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static long getDayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Zeroes hour of day, minute, second and millisecond, which gives local midnight of that
        // day in epoch milliseconds.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTime().getTime();
    }

    public static String formatDuration(long seconds) {
        if (seconds <= 0L) {
            return "00:00";
        }
        // Under an hour the result is mm:ss, e.g. 125 gives 02:05. Otherwise it is hh:mm:ss, e.g.
        // 3725 gives 01:02:05.
        long minutes = seconds / 60L;
        if (minutes < 60L) {
            return twoDigits(minutes) + ":" + twoDigits(seconds % 60L);
        }
        long hours = minutes / 60L;
        // Hours above 99 clamp to the two-digit maximum, so 360000 seconds or more shows 99:59:59.
        if (hours > 99L) {
            return "99:59:59";
        }
        long remainingMinutes = minutes % 60L;
        // The seconds term is what remains after whole hours and minutes, e.g. 3725 - 3600 - 120 =
        // 5.
        return twoDigits(hours) + ":" + twoDigits(remainingMinutes) + ":"
                + twoDigits(seconds - 3600L * hours - 60L * remainingMinutes);
    }

    public static String toGetterName(String fieldName) {
        // Capitalises only the first char, e.g. userName gives getUserName. An empty name throws.
        fieldName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        return "get" + fieldName;
    }

    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Field 1 is YEAR and field 6 is DAY_OF_YEAR. Within the same year, not on a later day and
     * fewer than 7 days earlier, today shows "HH:mm", one day earlier shows 昨天 (yesterday) and anything else shows the
     * weekday name. Otherwise the date shows as yy-MM-dd. If formatting throws, "error" is
     * returned.
     */
    public static String formatRelativeDate(Date date, boolean withTime) {
        String str = "error";
        try {
            // Both calendars use the default time zone, so the day and year comparisons are local.
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            Calendar target = Calendar.getInstance();
            target.setTime(date);
            int nowYear = now.get(1);
            int targetYear = target.get(1);
            int nowDay = now.get(6);
            int targetDay = target.get(6);
            // A later day in the same year fails nowDay >= targetDay and falls to the date form.
            // So does Dec 31 viewed on Jan 1, because the years differ.
            if (nowYear == targetYear && nowDay >= targetDay && nowDay - targetDay < 7) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                if (nowDay == targetDay) {
                    str = timeFormat.format(date);
                } else if (nowDay - targetDay == 1) {
                    str = "昨天";
                    if (withTime) {
                        str = "昨天" + " " + timeFormat.format(date);
                    }
                } else {
                    // EEEE prints the full weekday name in the default locale.
                    SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");
                    str = weekdayFormat.format(date);
                    if (withTime) {
                        str = str + " " + new SimpleDateFormat("HH:mm").format(date);
                    }
                }
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");
                if (withTime) {
                    dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
                }
                str = dateFormat.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static Date parseDate(String source, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        Date d = null;
        try {
            d = df.parse(source);
        } catch (ParseException e) {
            // unparseable input yields null
        }
        return d;
    }

    public static void copyFields(Object source, Object target) {
        if ((source == null) || (target == null)) {
            return;
        }
        Field[] fields = null;
        Class<?> targetClass = null;
        try {
            targetClass = target.getClass();
            // Only fields declared by the source class itself are visited; inherited fields are
            // not.
            fields = source.getClass().getDeclaredFields();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < fields.length; i++) {
            try {
                String name = fields[i].getName();
                Class<?> fieldType = fields[i].getType();
                Field targetField = targetClass.getDeclaredField(name);
                // Copies only when the target declares a field with the same name and the
                // identical type, and only through public accessors found by getMethod.
                if ((targetField != null) && (targetField.getType().equals(fieldType))) {
                    Method getter = source.getClass().getMethod(toGetterName(name));
                    Method setter = target.getClass().getMethod(toSetterName(name), fieldType);
                    Object value = getter.invoke(source);
                    // Null values are skipped, so the target keeps its existing value for those
                    // fields.
                    if (value != null) {
                        setter.invoke(target, value);
                    }
                }
            } catch (NoSuchFieldException e) {
                // the target has no field of this name
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String twoDigits(long value) {
        // Only 0 to 9 are padded: 7 gives 07, while 12 and -3 are returned as they are.
        if ((value >= 0L) && (value < 10L)) {
            return "0" + Long.toString(value);
        }
        return "" + value;
    }

    public static String toSetterName(String fieldName) {
        fieldName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        return "set" + fieldName;
    }

    public static Date truncateSeconds(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Clears seconds and milliseconds, keeping the date, hour and minute.
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTime();
    }

    public static int getMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(12);
    }

    public static int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Hour of day, from 0 to 23.
        return calendar.get(11);
    }

    public static int getDayOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(6);
    }

    /**
     * Field 2 is MONTH, from 0 for January.
     */
    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(2);
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(1);
    }
}
