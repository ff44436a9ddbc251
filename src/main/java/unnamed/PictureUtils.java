package unnamed;

import android.graphics.Bitmap;
import android.graphics.Picture;

/**
 * Draws a {@link Picture} into a new bitmap.
 */
public abstract class PictureUtils {

    /**
     * Needs API level 28, and the size comes from the picture.
     */
    public static Bitmap toBitmap(Picture picture) {
        return Bitmap.createBitmap(picture);
    }
}
