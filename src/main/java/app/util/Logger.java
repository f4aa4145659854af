package app.util;

import android.util.Log;

/**
 * Trace log output. Messages below logLevel are dropped; TraceConfig.Builder sets the level.
 */
public final class Logger {
    public static int logLevel = Integer.MAX_VALUE;

    public static void debug(String tag, String msg) {
        if (logLevel <= Log.DEBUG) Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (logLevel <= Log.ERROR) Log.e(tag, msg);
    }
}
