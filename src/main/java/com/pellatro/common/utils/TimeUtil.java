package com.pellatro.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * HH is the 24-hour clock.
     */
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats a time in milliseconds with the given pattern, in the default time zone.
     */
    public static String longToString(long millis, String format) {
        // Each call makes a new SimpleDateFormat, because that class is not thread-safe.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Same as longToString: the time is in milliseconds, such as System.currentTimeMillis().
     */
    public static String longMicroSecondToString(long millis, String format) {
        return longToString(millis, format);
    }
}
