/*
 * Trace exception that also carries a retry-after value parsed from text.
 */
package com.ximalaya.ting.android.xmtrace.traceexception;

/**
 * error while service unavailable
 */
public class ServiceUnavailableException extends TraceException {

    private final int mRetryAfter;

    public ServiceUnavailableException(String detailMessage, String retry) {
        super(detailMessage);
        // A null or non-numeric retry string leaves the value at 0; "30" gives 30.
        int retryAfter = 0;
        try {
            retryAfter = Integer.parseInt(retry);
        } catch (NumberFormatException ignored) {
        }
        mRetryAfter = retryAfter;
    }

    public int getRetryAfter() {
        return mRetryAfter;
    }
}
