/*
 * Static helpers that store a Size or SizeF in a Bundle under a key by calling the Bundle's own
 * put methods.
 */
package unnamed;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

public abstract class BundleSizeUtils {
    public static final void putSize(Bundle bundle, String key, Size size) {
        bundle.putSize(key, size);
    }

    public static final void putSizeF(Bundle bundle, String key, SizeF sizeF) {
        bundle.putSizeF(key, sizeF);
    }
}
