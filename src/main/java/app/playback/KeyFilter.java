package app.playback;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The MMKV keys whose writes are handed on to a saver.
 */
public final class KeyFilter {
    public final Set<String> keys = new CopyOnWriteArraySet<>();
}
