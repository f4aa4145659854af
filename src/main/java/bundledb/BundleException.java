package bundledb;

/** The bundle config could not be read. */
public class BundleException extends Exception {
    public BundleException(String message) {
        super(message);
    }

    public BundleException(Throwable cause) {
        super(cause);
    }
}
