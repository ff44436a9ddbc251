/*
 * Model loader for content URIs. From API 29 it accepts only URIs that MediaStoreUtil recognises,
 * and for each one builds a UriFetcher keyed on the URI. The fetcher receives both delegate
 * loaders, the requested size, the options and the data class.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class MediaStoreUriLoader implements ModelLoader {
    public final Context context;
    public final Class dataClass;
    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;

    public MediaStoreUriLoader(Context context, ModelLoader uriLoader, ModelLoader fileLoader, Class dataClass) {
        // Stores the application context rather than the caller's, so a loader that is held on to
        // does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.uriLoader = uriLoader;
        this.fileLoader = fileLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        // Below API 29 this returns false for every URI, so buildLoadData is only meant for URIs
        // accepted here.
        return Build.VERSION.SDK_INT >= 29 && MediaStoreUtil.isMediaStoreUri(uri);
    }

    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        Uri uri = (Uri) obj;
        ObjectKey key = new ObjectKey(uri);
        Object sharedState = UriFetcher.sharedState;
        return new LoadData(key, new UriFetcher(this.context, this.uriLoader, this.fileLoader, uri, width, height, options, this.dataClass));
    }
}
