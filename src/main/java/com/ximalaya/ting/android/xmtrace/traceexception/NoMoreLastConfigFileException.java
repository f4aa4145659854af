/*
 * Trace exception subtype carrying only a message, with no added state.
 */
package com.ximalaya.ting.android.xmtrace.traceexception;

public class NoMoreLastConfigFileException extends TraceException {

    public NoMoreLastConfigFileException(String detailMessage) {
        super(detailMessage);
    }


}
