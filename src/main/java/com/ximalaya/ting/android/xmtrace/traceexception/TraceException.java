/*
 * Checked base exception for tracing errors, carrying a message.
 */
package com.ximalaya.ting.android.xmtrace.traceexception;

public class TraceException extends Exception {

    public TraceException(String detailMessage) {
        super(detailMessage);
    }
}
