package app.playback;

/**
 * Hands an object on to whoever listens for it; nobody does in this build, so it is dropped.
 */
public final class SignalRouter {
    public static void route(Object target) {
    }
}
