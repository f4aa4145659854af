/*
 * Process-wide flags: LifecycleCallback sets paused on background, and ForegroundHandler clears it
 * through a delayed message sent via handler.
 */
package app.trace;

import com.google.gson.GsonBuilder;

import java.util.concurrent.ConcurrentHashMap;

public abstract class TraceState {
    public static boolean paused;
    public static ForegroundHandler handler;

    static {
        new ConcurrentHashMap<>();
        new GsonBuilder().create();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }
}
