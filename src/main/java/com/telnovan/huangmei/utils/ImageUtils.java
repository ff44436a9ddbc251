/*
 * Moves bitmaps to and from files and composes pictures. The methods share no state. The drawing
 * methods draw onto a new ARGB_8888 bitmap and leave their inputs unchanged, and the order of the
 * draws decides which picture ends up on top.
 */
package com.telnovan.huangmei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmaps to and from files. */
public class ImageUtils {
    /** Writes the bitmap as JPEG to path; false if it could not be written. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path) {
        if (bitmap == null || path == null) return false;
        File file = new File(path);
        // Missing parent folders are created first, so a path into a new directory can still be
        // opened.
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

    /** The picture with the mark in its lower right corner, an eighth of width wide (width: the screen's). */
    public static Bitmap addWatermark(Bitmap bitmap, Bitmap mark, int width) {
        if (bitmap == null) return null;
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The mark's width is an eighth of the smaller of the picture's width and width, and at
        // least 1. For example, a 1080 px picture with width 720 gives w = 90.
        int w = Math.max(1, Math.min(out.getWidth(), width) / 8);
        // The mark keeps its aspect ratio: a 200x100 mark at w = 90 gets h = 45.
        int h = Math.max(1, mark.getHeight() * w / mark.getWidth());
        // The margin from the right and bottom edges is a quarter of w, 22 px when w = 90.
        new Canvas(out).drawBitmap(mark, null, new Rect(out.getWidth() - w - w / 4, out.getHeight() - h - w / 4,
                out.getWidth() - w / 4, out.getHeight() - w / 4), null);
        return out;
    }

    /**
     * The merged face put together with the costume picture at width x height: mode 0 lays the
     * face over the costume's top, any other mode lays the costume over the face.
     */
    public static Bitmap combineImage(Bitmap face, Bitmap costume, int width, int height, int mode) {
        if (face == null) return null;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Rect all = new Rect(0, 0, width, height);
        // The face spans the full width with its aspect kept, and its height is capped at height.
        // A 400x300 face at width 800 gets a strip 600 px tall.
        Rect top = new Rect(0, 0, width, Math.min(height, face.getHeight() * width / face.getWidth()));
        if (mode == 0) {
            canvas.drawBitmap(costume, null, all, null);
            canvas.drawBitmap(face, null, top, null);
        } else {
            canvas.drawBitmap(face, null, top, null);
            canvas.drawBitmap(costume, null, all, null);
        }
        return out;
    }
}
