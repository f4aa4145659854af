/*
 * Supplies bitmap memory-cache limits: 50 MiB for both the cache size and the eviction-queue size,
 * and Integer.MAX_VALUE for every other limit.
 */
package app.reactnative;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public final class MemoryCacheParamsSupplier implements Supplier {
    @Override
    public final Object get() {
        return new MemoryCacheParams(50 * 1024 * 1024, Integer.MAX_VALUE, 50 * 1024 * 1024, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
