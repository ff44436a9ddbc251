/*
 * These are thin wrappers over android.util.Log. The one-argument forms use the tag "huangmei",
 * and String.valueOf turns a null message into the text "null".
 */
package com.telnovan.huangmei.utils;

import android.util.Log;

/** Debug logging. */
public class LogUtil {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d("huangmei", String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e("huangmei", String.valueOf(message));
    }
}
