/*
 * Every public method forwards its varargs to write with a fixed android.util.Log priority, so the
 * aliases differ only in level: DEBUG for d and debug, VERBOSE for verbose, WARN for warn, ERROR
 * for the error family, INFO for the rest. write asks throwableOf for a Throwable, joins the other
 * parts with line and hands the result to Log.println.
 */
package com.ximalaya.reactnative.utils;

import android.util.Log;

/**
 * Log of the React Native container, tag "XmRN". Each call takes its parts as the caller gives
 * them (a message, or a tag and a message, optionally a Throwable or a flag) and writes them as
 * one line; a Throwable's stack trace follows.
 */
public class Logger {
    /**
     * A caller's own tag argument is only joined into the text; every entry is written under this
     * one tag.
     */
    private static final String TAG = "XmRN";

    /**
     * Throwables are skipped and the other parts are joined by single spaces through
     * StringBuilder.append, so a null part prints as null; for example ("load", 3, ex) gives "load
     * 3".
     */
    private static String line(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (part instanceof Throwable) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Only the first Throwable counts; a second one is neither printed nor traced.
     */
    private static Throwable throwableOf(Object... parts) {
        for (Object part : parts) {
            if (part instanceof Throwable) {
                return (Throwable) part;
            }
        }
        return null;
    }

    private static void write(int priority, Object... parts) {
        Throwable t = throwableOf(parts);
        // With no parts at all the entry is an empty message.
        Log.println(priority, TAG, t == null ? line(parts) : line(parts) + '\n' + Log.getStackTraceString(t));
    }

    public static void d(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void debug(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void verbose(Object... parts) {
        write(Log.VERBOSE, parts);
    }

    public static void i(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void info(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void log(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void logTagged(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void tagLog(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void trace(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void track(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void warn(Object... parts) {
        write(Log.WARN, parts);
    }

    public static void e(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void error(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void logError(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void logException(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void exception(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void tagError(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void trackError(Object... parts) {
        write(Log.ERROR, parts);
    }

    /** Lines are written at once; nothing is buffered. */
    public static void flush() {
    }
}
