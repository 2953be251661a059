package com.pellatro.common.utils;

public class StringUtil {

    /**
     * The number in the text, or 0 when there is none.
     */
    public static long StringToLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
