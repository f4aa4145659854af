/*
 * Keeps a process-wide LogAppender in a public static field, starting with an appender whose
 * methods do nothing, so logging calls have a target before a real appender is assigned. Class
 * loading also touches the main looper and assembles a bracketed text of android.os.Build fields,
 * printing and swallowing any Throwable on the way.
 */
package com.ximalaya.ting.android.xmlog.manager;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public abstract class XmLogManager {
    /**
     * Public and not final, so any code can swap in a real sink; the default flush ignores force
     * and both log methods only copy the field into a local, so every record sent to it is
     * discarded.
     */
    public static LogAppender appender = new LogAppender() {
        @Override
        public final void appenderFlush(boolean force) {
        }

        @Override
        public final void log(long value, String message, int type, long extra) {
            LogAppender logAppender = XmLogManager.appender;
        }

        @Override
        public final void logDetailed(String message, int type, long value, long extra, String detail) {
            LogAppender logAppender = XmLogManager.appender;
        }
    };

    static {
        new Handler(Looper.getMainLooper());
        // Catching Throwable keeps a failure while reading Build fields from breaking class
        // initialisation.
        try {
            // Device info text is built but not used
            StringBuilder sb = new StringBuilder();
            sb.append("VERSION.RELEASE:[");
            sb.append(Build.VERSION.RELEASE);
            sb.append("] VERSION.CODENAME:[");
            sb.append(Build.VERSION.CODENAME);
            sb.append("] VERSION.INCREMENTAL:[");
            sb.append(Build.VERSION.INCREMENTAL);
            sb.append("] BOARD:[");
            sb.append(Build.BOARD);
            sb.append("] DEVICE:[");
            sb.append(Build.DEVICE);
            sb.append("] DISPLAY:[");
            sb.append(Build.DISPLAY);
            sb.append("] FINGERPRINT:[");
            sb.append(Build.FINGERPRINT);
            sb.append("] HOST:[");
            sb.append(Build.HOST);
            sb.append("] MANUFACTURER:[");
            sb.append(Build.MANUFACTURER);
            sb.append("] MODEL:[");
            sb.append(Build.MODEL);
            sb.append("] PRODUCT:[");
            sb.append(Build.PRODUCT);
            sb.append("] TAGS:[");
            sb.append(Build.TAGS);
            sb.append("] TYPE:[");
            sb.append(Build.TYPE);
            sb.append("] USER:[");
            sb.append(Build.USER);
            sb.append("]");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Sink contract with plain and detailed log calls plus a flush that takes a force flag.
     */
    public interface LogAppender {
        void appenderFlush(boolean force);

        void log(long value, String message, int type, long extra);

        void logDetailed(String message, int type, long value, long extra, String detail);
    }
}
