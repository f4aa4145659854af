package com.ximalaya.ting.android.xmtrace.model;

import java.util.HashMap;

/**
 * Property names that failed to resolve, with the failure kind (2 no such field, 3 not readable).
 */
public class ErrorInfo {
    public final HashMap<String, Integer> errors = new HashMap<>();

    public void putError(String name, int type) {
        errors.put(name, type);
    }
}
