/*
 * Callback that receives a loaded image as either a path string or a Uri.
 */
package unnamed;

import android.net.Uri;

public interface ImageLoadCallback {
    void onPathReady(String str);

    void onUriReady(Uri uri);
}
