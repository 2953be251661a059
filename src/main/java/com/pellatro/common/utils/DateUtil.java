/*
 * Gives today's day of the month, from 1 to 31, in the default time zone.
 */
package com.pellatro.common.utils;

import java.util.Calendar;

public class DateUtil {

    public static int getToday() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
