package app.playback;

import android.content.Context;

/**
 * Looks up a system service by name; null without a context or on failure.
 */
public final class SystemServices {
    public static Object get(Context context, String name) {
        if (context == null) return null;
        try {
            return context.getSystemService(name);
        } catch (Exception e) {
            return null;
        }
    }
}
