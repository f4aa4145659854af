/*
 * Creates daemon threads that all share one name for connection work, so none of them keeps the
 * JVM from exiting.
 */
package app.playback;

import java.util.concurrent.ThreadFactory;

public final class ImThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        final Thread thread = new Thread(r);
        thread.setName("XChat-Connection IM");
        thread.setDaemon(true);
        return thread;
    }
}
