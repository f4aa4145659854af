package com.ximalaya.ting.android.xmlogmanager.uploadlog;

/**
 * Thrown in strict mode when a global parameter is not usable; code 5 is rethrown in debug builds.
 */
public class UnSupportOptionException extends RuntimeException {
    private final int code;

    public UnSupportOptionException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
