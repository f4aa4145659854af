package com.facebook.react.bridge;

/** Stand-in for React Native's JSExceptionHandler. */
public interface JSExceptionHandler {
    void handleException(Exception e);
}
