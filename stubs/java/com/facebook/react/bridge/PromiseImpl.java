package com.facebook.react.bridge;

/**
 * Stand-in for React Native's PromiseImpl: the JS side's promise, settled through two callbacks.
 * resolve calls the first with the value; reject calls the second with a map {code, message}.
 */
public class PromiseImpl implements Promise {
    private final Callback mResolve;
    private final Callback mReject;

    public PromiseImpl(Callback resolve, Callback reject) {
        mResolve = resolve;
        mReject = reject;
    }

    @Override
    public void resolve(Object value) {
        if (mResolve != null) {
            mResolve.invoke(value);
        }
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        reject(code, throwable == null ? null : throwable.getMessage(), throwable);
    }

    @Override
    public void reject(Throwable throwable) {
        reject("EUNSPECIFIED", throwable == null ? null : throwable.getMessage(), throwable);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        if (mReject == null) {
            return;
        }
        WritableMap error = Arguments.createMap();
        error.putString("code", code);
        error.putString("message", message);
        mReject.invoke(error);
    }
}
