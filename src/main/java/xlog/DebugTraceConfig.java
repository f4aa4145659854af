package xlog;

import android.content.Context;

import app.callback.LogCallback;

/**
 * Debug trace of the log writer (debuggable builds, main process): while enabled, each line
 * written is handed to the trace callback.
 */
public final class DebugTraceConfig {
    public static Context context;
    public static LogCallback traceCallback;
    public static boolean enabled;

    public static void dispatch(XlogTracer.LogEntry entry) {
        LogCallback callback = traceCallback;
        if (enabled && callback != null) {
            callback.onLog(XlogTracer.LogEntry.toLogString(entry));
        }
    }
}
