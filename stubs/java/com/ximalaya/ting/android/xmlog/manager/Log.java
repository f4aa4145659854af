package com.ximalaya.ting.android.xmlog.manager;

/**
 * Stand-in for the Java front of the native log writer library: forwards lines to the writer set
 * with setLogImp (the Xlog stand-in), or to logcat before one is set.
 */
public class Log {

    public interface LogImp {
        void logD(String tag, String msg);

        void logI(String tag, String msg);

        void logE(String tag, String msg);

        void appenderFlush(boolean isSync);
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void d(String tag, String msg) {
        if (logImp != null) {
            logImp.logD(tag, msg);
        } else {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logImp != null) {
            logImp.logI(tag, msg);
        } else {
            android.util.Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logImp != null) {
            logImp.logE(tag, msg);
        } else {
            android.util.Log.e(tag, msg);
        }
    }

    public static void appenderFlush(boolean isSync) {
        if (logImp != null) {
            logImp.appenderFlush(isSync);
        }
    }
}
