/*
 * Scales a bitmap uniformly so it covers the requested width and height, then centres it and crops
 * the overflow, drawing the result into a bitmap taken from the pool. The fixed ID_BYTES, the
 * type-only equals and the constant hashCode make every instance interchangeable as a cache key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.security.MessageDigest;

public final class CenterCropTransformation extends BitmapTransform {
    public static final byte[] ID_BYTES =
            "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(TransformationKey.CHARSET);

    @Override
    public final void updateKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final Bitmap transform(BitmapCache pool, Bitmap toTransform, int width, int height) {
        float dy;
        float dx = 0f;

        Paint paint = BitmapTransforms.DEFAULT_PAINT;
        // A bitmap already at the target size is returned as is, without taking one from the pool.
        if (toTransform.getWidth() == width && toTransform.getHeight() == height)
            return toTransform;

        Matrix m = new Matrix();
        int widthProduct = toTransform.getWidth() * height;
        int heightProduct = toTransform.getHeight() * width;
        float scaleFor;
        // Comparing cross products avoids division: for 200x100 into 100x100, 20000 > 10000, so
        // the scale is 1.0, dx is -100 and the shift is (int)(-49.5) = -49.
        if (widthProduct > heightProduct) {
            scaleFor = (float)height / (float)toTransform.getHeight();
            dx = (float)width - (float)toTransform.getWidth() * scaleFor;
            dy = 0f;
        } else {
            scaleFor = (float)width / (float)toTransform.getWidth();
            dy = (float)height - (float)toTransform.getHeight() * scaleFor;
        }
        m.setScale(scaleFor, scaleFor);
        m.postTranslate((float)((int)(dx * 0.5F + 0.5F)), (float)((int)(dy * 0.5F + 0.5F)));

        Bitmap result;
        Bitmap.Config config;
        Bitmap.Config resultConfig;
        // A bitmap with no reported config gets ARGB_8888.
        if ((config = toTransform.getConfig()) == null) resultConfig = Bitmap.Config.ARGB_8888; else resultConfig = config;
        result = pool.obtain(width, height, resultConfig);
        result.setHasAlpha(toTransform.hasAlpha());
        BitmapTransforms.applyMatrix(toTransform, result, m);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof CenterCropTransformation;
    }

    @Override
    public final int hashCode() {
        return -599754482;
    }
}
