package com.facebook.react.bridge;

/** Stand-in for React Native's WritableNativeArray: no native side here, it is a JavaOnlyArray. */
public class WritableNativeArray extends JavaOnlyArray {
    public WritableNativeArray() {
    }
}
