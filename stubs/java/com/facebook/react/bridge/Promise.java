package com.facebook.react.bridge;

/** Stand-in for React Native's Promise: how a module answers a JS call once it has a result. */
public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, Throwable throwable);

    void reject(String code, String message, Throwable throwable);

    void reject(Throwable throwable);
}
