package app.playback;

/**
 * The process-wide watcher of the env key written through BaseMMKV.
 */
public final class EnvSync {
    public static final EnvWatcher watcher = new EnvWatcher(new KeyFilter(), null);
}
