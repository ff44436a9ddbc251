/*
 * Holds one shared VersionedCache of CacheEntry objects, built with 10 and "v2".
 */
package unnamed;

public final class CacheKeys {
    public static final CacheKeys INSTANCE = new CacheKeys();
    public final VersionedCache store = new VersionedCache(10, CacheEntry.class, "v2");
}
