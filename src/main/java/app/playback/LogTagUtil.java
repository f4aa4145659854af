package app.playback;

/**
 * Prefixes a log tag or page name.
 */
public final class LogTagUtil {
    public static String addPrefix(String prefix, String value) {
        return prefix + value;
    }
}
