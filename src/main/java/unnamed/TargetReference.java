/*
 * Weak reference to a CachedResource, registered with the given queue. It keeps the key and the
 * memoryCacheable flag, so both stay readable after the referent is collected; resource starts as
 * null.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class TargetReference extends WeakReference {
    public final boolean isCacheable;
    public final ResourceKey key;
    public ResourceHolder resource;

    public TargetReference(ResourceKey key, CachedResource cachedResource, ReferenceQueue referenceQueue) {
        super(cachedResource, referenceQueue);
        ActivityHelper.checkNotNull(key, "Argument must not be null");
        this.key = key;
        this.isCacheable = cachedResource.memoryCacheable;
        this.resource = null;
    }
}
