package app.playback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of the MMKV stores.
 */
public final class ListenerRegistry {
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
