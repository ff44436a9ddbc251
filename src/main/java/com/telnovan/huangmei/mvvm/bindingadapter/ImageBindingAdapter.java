/*
 * Static helpers that pass an ImageView and address on to AppUtilsKt.loadImage, or set a
 * CircleImageView's border colour.
 */
package com.telnovan.huangmei.mvvm.bindingadapter;

import android.widget.ImageView;

import de.hdodenhof.circleimageview.CircleImageView;
import unnamed.AppUtilsKt;

/** Binding adapters for images. */
public class ImageBindingAdapter {
    public static void loadImage(ImageView view, String url) {
        AppUtilsKt.loadImage(view, url);
    }

    public static void setBorderColor(CircleImageView view, int color) {
        view.setBorderColor(color);
    }
}
