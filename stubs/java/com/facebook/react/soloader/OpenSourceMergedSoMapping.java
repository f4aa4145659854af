package com.facebook.react.soloader;

/** Stand-in for React Native's OpenSourceMergedSoMapping (the merged native library names); nothing is mapped. */
public final class OpenSourceMergedSoMapping {
    public static final OpenSourceMergedSoMapping INSTANCE = new OpenSourceMergedSoMapping();

    private OpenSourceMergedSoMapping() {
    }
}
