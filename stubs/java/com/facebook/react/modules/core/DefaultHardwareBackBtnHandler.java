package com.facebook.react.modules.core;

/** Stand-in for React Native's DefaultHardwareBackBtnHandler. */
public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
