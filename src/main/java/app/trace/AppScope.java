package app.trace;

/**
 * Registered by startConfigFetch in the network listener list to follow network changes.
 */
public final class AppScope {
    /**
     * The network listener list. The program's list is app.playback.NetworkTypeUtil.listeners;
     * it is kept here until that class is in the build.
     */
    public static final java.util.concurrent.CopyOnWriteArrayList listeners = new java.util.concurrent.CopyOnWriteArrayList();

    @Override
    public boolean equals(Object obj) {
        // One registration: every AppScope counts as the same listener.
        return obj instanceof AppScope;
    }

    @Override
    public int hashCode() {
        return AppScope.class.hashCode();
    }
}
