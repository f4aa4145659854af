package app.playback;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The background executor the MMKV helpers hand their file work to.
 */
public final class AppExecutors {
    public static final Executor io = Executors.newSingleThreadExecutor();
}
