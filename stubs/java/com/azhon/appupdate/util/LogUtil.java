// Stand-in for io.github.azhon:appupdate (not served on Maven Central): its debug log.
package com.azhon.appupdate.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
