/*
 * Sends each log line to logcat unchanged, at its level and tag.
 */
package printer;

import android.util.Log;

/**
 * Prints to logcat.
 */
public class DefaultLogPrinter implements LogPrinter {
    @Override
    public void println(int level, String tag, String msg) {
        Log.println(level, tag, msg);
    }
}
