package unnamed;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

/**
 * Static helpers that forward to Bundle's Size and SizeF setters.
 */
public abstract class BundleSizeUtils {
    public static final void putSize(Bundle bundle, String str, Size size) {
        bundle.putSize(str, size);
    }

    public static final void putSizeF(Bundle bundle, String str, SizeF sizeF) {
        bundle.putSizeF(str, sizeF);
    }
}
