package app.playback;

/**
 * Thrown by BaseMMKV when its store cannot be opened.
 */
public final class InitializationException extends RuntimeException {
    public InitializationException(String message) {
        super(message);
    }
}
