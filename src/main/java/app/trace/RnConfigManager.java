package app.trace;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * React Native bundles whose trace configs are followed, keyed by bundle name. state slot 0 is 1
 * once local configs are parsed, slot 1 once a version list arrived; pending holds downloads under
 * way.
 */
public final class RnConfigManager {
    public final ConcurrentHashMap bundleInfos = new ConcurrentHashMap();
    public final ConcurrentHashMap pending = new ConcurrentHashMap();
    public final AtomicIntegerArray state = new AtomicIntegerArray(2);

    public abstract static class Holder {
        public static final RnConfigManager INSTANCE = new RnConfigManager();
    }
}
