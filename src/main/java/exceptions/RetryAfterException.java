/*
 * Bundle error that carries a retry delay parsed from its second argument.
 */
package exceptions;

public class RetryAfterException extends BundleException {
    private final int mRetryAfter;
    
    public RetryAfterException(String str, String str2) {
        super(str);
        // A null or non-numeric delay, which parseInt rejects, leaves 0; "30" gives 30.
        int i = 0;
        try {
            i = Integer.parseInt(str2);
        } catch (NumberFormatException unused) {
        }
        this.mRetryAfter = i;
    }

    public int getRetryAfter() {
        return this.mRetryAfter;
    }
}
