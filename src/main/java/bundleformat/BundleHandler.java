package bundleformat;

/**
 * XLogger's handler registered for Bundle values.
 */
public class BundleHandler {
}
