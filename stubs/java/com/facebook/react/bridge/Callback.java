package com.facebook.react.bridge;

/** Stand-in for React Native's Callback: a JS function a module may call once. */
public interface Callback {
    void invoke(Object... args);
}
