/*
 * Lazily creates one value under double-checked locking on this; the volatile cachedValue makes
 * the stored object visible to other threads. get() takes the value from the source ValueSupplier
 * and fails on null. getDiskCache() builds a FileStore in image_manager_disk_cache under the
 * context cache dir, or a FallbackCache when that folder is unavailable. Both methods share
 * cachedValue, so whichever runs first decides the stored object and the other casts it.
 */
package unnamed;

import java.io.File;

/**
 * 双重检查的延迟持有者：get() 从来源取值并缓存，getDiskCache() 在缓存目录下创建磁盘缓存。
 */
public final class LazyDiskCacheFactory implements ValueSupplier {
    // 用于取值的来源对象
    public final Object source;
    // 已创建并缓存的对象
    public volatile Object cachedValue;

    public LazyDiskCacheFactory(Object source) {
        this.source = source;
    }

    @Override
    public Object get() {
        Object processor = this.cachedValue;
        if (processor == null) {
            synchronized (this) {
                // Re-read under the lock, so only the first thread to enter creates the value.
                processor = this.cachedValue;
                if (processor == null) {
                    processor = ((ValueSupplier) this.source).get();
                    ActivityHelper.requireNonNull(processor, "Argument must not be null");
                    this.cachedValue = processor;
                }
            }
        }
        return processor;
    }

    /**
     * 创建磁盘缓存
     */
    public CacheStore getDiskCache() {
        CacheStore processor = (CacheStore) this.cachedValue;
        if (processor == null) {
            synchronized (this) {
                processor = (CacheStore) this.cachedValue;
                if (processor == null) {
                    // 拼接缓存目录
                    File cacheDir = ((ContextHolder) ((ActionHandler) this.source).target).context.getCacheDir();
                    File file = cacheDir == null ? null : new File(cacheDir, "image_manager_disk_cache");
                    // 创建缓存处理器
                    processor = file != null && (file.isDirectory() || file.mkdirs()) ? new FileStore(file) : null;
                    this.cachedValue = processor;
                }
                //兜底
                if ((CacheStore) this.cachedValue == null) {
                    FallbackCache fallback = new FallbackCache(13);
                    this.cachedValue = fallback;
                }
            }
        }
        return (CacheStore) this.cachedValue;
    }
}
