package app.trace;

/**
 * The trace manager under the name the app's trace setup uses.
 */
public final class ITManager {
    public abstract static class InstanceHolder {
        public static final TraceManager2 instance = TraceManager2.InstanceHolder.instance;
    }
}
