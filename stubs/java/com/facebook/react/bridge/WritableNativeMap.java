package com.facebook.react.bridge;

/** Stand-in for React Native's WritableNativeMap: no native side here, it is a JavaOnlyMap. */
public class WritableNativeMap extends JavaOnlyMap {
    public WritableNativeMap() {
    }
}
