package app.playback;

/**
 * Thrown when MmkvUtil is used before initialize or initialized without a context.
 */
public final class MmkvException extends RuntimeException {
    public MmkvException(String message) {
        super(message);
    }
}
