/*
 * Sets a TextView's typeface style from a string: only the exact, case-sensitive "bold" selects
 * bold, and null or anything else gives normal.
 */
package com.telnovan.huangmei.mvvm.bindingadapter;

import android.graphics.Typeface;
import android.widget.TextView;

/** Text binding adapters. */
public class BindingAdapter {
    /** "bold" sets bold text, anything else normal. */
    public static void setTextStyle(TextView view, String style) {
        view.setTypeface(null, "bold".equals(style) ? Typeface.BOLD : Typeface.NORMAL);
    }
}
