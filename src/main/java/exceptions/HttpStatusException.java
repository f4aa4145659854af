package exceptions;

/**
 * A server answer reporting an error.
 */
public class HttpStatusException extends Exception {
    public HttpStatusException(String message) {
        super(message);
    }
}
