package bundledb;

/** A bundle record could not be written to the store. */
public class SaveException extends Exception {
    public SaveException() {
    }

    public SaveException(Throwable cause) {
        super(cause);
    }
}
