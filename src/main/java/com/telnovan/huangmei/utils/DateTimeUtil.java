/*
 * Formats the current device-local time, with a new formatter each call because SimpleDateFormat
 * is not thread-safe.
 */
package com.telnovan.huangmei.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date and time texts. */
public final class DateTimeUtil {
    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
