package exceptions;

/**
 * Abstract checked base exception for bundle errors, built from a message.
 */
public abstract class BundleException extends Exception {
    public BundleException(String str) {
        super(str);
    }
}
