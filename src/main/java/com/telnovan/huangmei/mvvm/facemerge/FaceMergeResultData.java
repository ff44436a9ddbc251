/*
 * Process-wide static storage, so the result lives until clear() or the end of the process, not
 * just as long as one screen. Companion exposes the same static bitmap through instance-style
 * accessors for Kotlin callers, and clear() empties both fields at once.
 */
package com.telnovan.huangmei.mvvm.facemerge;

import android.graphics.Bitmap;

/** The last face-merge result, shared between the merge screens and the picture screen. */
public class FaceMergeResultData {
    public static final Companion Companion = new Companion();

    public static Bitmap bitmap;
    /** The merge service's Base64 answer until the result screen turns it into bitmap. */
    public static String result;

    public static void setResult(String value) {
        result = value;
    }

    public static void clear() {
        bitmap = null;
        result = null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap value) {
            bitmap = value;
        }
    }
}
