package com.telnovan.huangmei.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class ToastUtil {
    public static void show(Context context, String text) {
        if (context == null || text == null) return;
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
