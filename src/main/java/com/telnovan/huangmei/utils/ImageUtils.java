package com.telnovan.huangmei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmaps to and from files. */
public class ImageUtils {
    /** Writes the bitmap as JPEG to path; false if it could not be written. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path) {
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The bitmap in the file at path, or null when there is none. */
    public static Bitmap loadBitmap(String path) {
        if (path == null || !new File(path).exists()) return null;
        return BitmapFactory.decodeFile(path);
    }
}
