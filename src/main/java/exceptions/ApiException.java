/*
 * Bundle error raised for a failed API call, carrying only a message.
 */
package exceptions;

public class ApiException extends BundleException {
    public ApiException(String str) {
        super(str);
    }
}
