/*
 * Holds DEFAULT_INT, set to zero when the class loads, and a now helper.
 */
package app.playback;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class TimeUtil {
    public static final int DEFAULT_INT;

    static {
        DEFAULT_INT = 0;
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        System.currentTimeMillis();
    }

    /**
     * The current wall-clock time in ms.
     */
    public static long now() {
        return System.currentTimeMillis();
    }
}
