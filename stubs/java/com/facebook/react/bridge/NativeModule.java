package com.facebook.react.bridge;

/** Stand-in for React Native's NativeModule: a native object JS finds by name. */
public interface NativeModule {
    String getName();

    void initialize();

    boolean canOverrideExistingModule();

    void invalidate();
}
