package app.playback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Store files registered for size watching, and the callbacks told when one reaches its limit.
 */
public final class FileSizeMonitor {
    public static final FileSizeMonitor instance = new FileSizeMonitor();

    public final Tracker tracker = new Tracker();

    public static final class Tracker {
        /** Callbacks handed to SignalRouter when a file reaches the limit. */
        public final CopyOnWriteArrayList a = new CopyOnWriteArrayList();
        /** Absolute paths of the registered files. */
        public final CopyOnWriteArrayList b_3 = new CopyOnWriteArrayList();
    }
}
