package com.telnovan.huangmei.mvvm.bindingadapter;

import android.widget.ImageView;

import unnamed.AppUtilsKt;

/** Binding adapters for images. */
public class ImageBindingAdapter {
    public static void loadImage(ImageView view, String url) {
        AppUtilsKt.loadImage(view, url);
    }
}
