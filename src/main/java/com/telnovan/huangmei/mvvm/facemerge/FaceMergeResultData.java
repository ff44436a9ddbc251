package com.telnovan.huangmei.mvvm.facemerge;

import android.graphics.Bitmap;

/** The last face-merge result, shared between the merge screens and the picture screen. */
public class FaceMergeResultData {
    public static final Companion Companion = new Companion();

    private static Bitmap bitmap;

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
