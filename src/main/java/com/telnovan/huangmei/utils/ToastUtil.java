/*
 * Shows short toasts, and the success and error forms look the same. A null context or text shows
 * nothing, and the application context is passed, so the toast never refers to the caller's
 * activity.
 */
package com.telnovan.huangmei.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class ToastUtil {
    public static void show(Context context, String text) {
        if (context == null || text == null) return;
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccess(Context context, String text) {
        show(context, text);
    }

    public static void showError(Context context, String text) {
        show(context, text);
    }
}
