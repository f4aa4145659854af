package com.facebook.react.bridge;

import android.app.Activity;

/** Stand-in for React Native's ReactContextBaseJavaModule: a module that keeps its context. */
public abstract class ReactContextBaseJavaModule extends BaseJavaModule {
    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule() {
        this(null);
    }

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    /**
     * Gives null when the module was built without a context; React Native asserts that one is
     * set.
     */
    public final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return mReactApplicationContext == null ? null : mReactApplicationContext.getCurrentActivity();
    }
}
