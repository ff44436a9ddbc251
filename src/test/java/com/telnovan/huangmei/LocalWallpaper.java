/*
 * Replaces WallpaperManager.setBitmap in Robolectric tests with a method that only prints the
 * bitmap's width and height, so setting a wallpaper changes nothing else.
 */
package com.telnovan.huangmei;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A plain stand-in for the device's wallpaper, the host's part (see README): Robolectric 4.18.1's own
 * wallpaper shadow needs a class of SDK 36. It takes the bitmap and prints its size.
 */
@Implements(WallpaperManager.class)
public class LocalWallpaper {
    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        // A null bitmap throws NullPointerException here rather than being skipped.
        System.out.println("   (wallpaper) " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
