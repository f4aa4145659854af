package app.playback;

/**
 * Pairs a KeyFilter with the saver BaseMMKV creates for it on the first matching write.
 */
public final class EnvWatcher {
    public final Object filter;
    public Object saver;

    public EnvWatcher(Object filter, Object saver) {
        this.filter = filter;
        this.saver = saver;
    }
}
