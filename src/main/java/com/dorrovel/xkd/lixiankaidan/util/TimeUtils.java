/*
 * Formats epoch-millisecond text with a pattern, such as the three date constants.
 */
package com.dorrovel.xkd.lixiankaidan.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String TIME_FORMAT3 = "yyyy-MM-dd";
    public static final String TIME_FORMAT4 = "yyyy-MM-dd HH:mm";
    public static final String TIME_FORMAT5 = "yyyy-MM-dd HH:mm:ss";

    /** millis: epoch milliseconds as text. */
    public static String getString2DateFormat(String millis, String pattern) {
        // Builds a new formatter on each call, using the default locale and time zone. Text that
        // is not a number, or null, throws NumberFormatException. For example, "0" with
        // TIME_FORMAT3 gives 1970-01-01 when the zone is UTC.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }
}
