/*
 * Singleton store exposed as Holder.INSTANCE, whose static initializer creates all three
 * containers so none is null on first use.
 */
package app.trace;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicIntegerArray;

public final class ConfigCache {
    public HashMap<String, String> data;
    public ConcurrentHashMap<String, Object> count;
    public AtomicIntegerArray gauge;

    /**
     * Synchronized because data is a plain HashMap; count and gauge are already concurrent types
     * and need no lock.
     */
    public final synchronized void put(String key, String value) {
        this.data.put(key, value);
    }

    public abstract static class Holder {
        public static final ConfigCache INSTANCE;

        static {
            ConfigCache cache = new ConfigCache();
            cache.count = new ConcurrentHashMap<>();
            cache.data = new HashMap<>();
            cache.gauge = new AtomicIntegerArray(2);
            INSTANCE = cache;
        }
    }
}
