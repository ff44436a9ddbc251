// Stand-in for GlidePalette (com.github.florent37.glidepalette, not served): the members the app calls.
// A Glide listener that makes the Palette of the loaded picture and hands it to the callback.
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableKt;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlidePalette implements RequestListener<Drawable> {
    public interface CallBack {
        void onPaletteLoaded(Palette palette);
    }

    private CallBack callBack;

    public static GlidePalette with(String url) {
        // The url is ignored here; GlidePalette keeps it to cache the palette for that address.
        return new GlidePalette();
    }

    /** The swatch profile for backgrounds and text colours; the callback gets the whole palette. */
    public GlidePalette use(int profile) {
        // The profile is ignored here; GlidePalette records it to pick the swatch for its
        // intoBackground and intoTextColor calls.
        return this;
    }

    public GlidePalette intoCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = DrawableKt.toBitmap(resource, Math.max(1, resource.getIntrinsicWidth()), Math.max(1, resource.getIntrinsicHeight()), null);
        if (callBack != null) Palette.from(bitmap).generate(callBack::onPaletteLoaded);
        return false;
    }
}
