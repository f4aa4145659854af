package com.facebook.soloader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SoLoader (the native library loader). The JVM cannot load the Android native
 * libraries: init only records the context, and loadLibrary records the name and loads nothing
 * (it answers false).
 */
public class SoLoader {
    private static volatile Context sContext;
    private static final List<String> sRequested = new ArrayList<>();

    public static void init(Context context, Object externalSoMapping) throws java.io.IOException {
        sContext = context;
    }

    public static void init(Context context, boolean nativeExopackage) {
        sContext = context;
    }

    public static synchronized boolean loadLibrary(String shortName) {
        sRequested.add(shortName);
        return false;
    }
}
