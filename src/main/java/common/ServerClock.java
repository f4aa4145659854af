package common;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wall clock corrected by the offset to the trace server's time (set by TimeSyncCallback).
 */
public final class ServerClock {
    public static final AtomicBoolean syncStarted = new AtomicBoolean(false);
    public static volatile long offset = 0L;

    public static long now() {
        return System.currentTimeMillis() + offset;
    }
}
