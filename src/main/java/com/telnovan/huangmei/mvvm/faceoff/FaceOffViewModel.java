/*
 * resultBitmap is static, so it outlives every instance of this ViewModel and is shared by all of
 * them.
 */
package com.telnovan.huangmei.mvvm.faceoff;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModel;

/** The face-off screen's model; resultBitmap is its last result, which the picture screen shows. */
public class FaceOffViewModel extends ViewModel {
    public static Bitmap resultBitmap;
}
