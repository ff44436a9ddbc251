package com.telnovan.huangmei.utils;

import android.util.Log;

/** Debug logging. */
public class LogUtil {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
