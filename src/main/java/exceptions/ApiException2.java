package exceptions;

/**
 * A server answer reporting an error.
 */
public class ApiException2 extends Exception {
    public ApiException2(String message) {
        super(message);
    }
}
