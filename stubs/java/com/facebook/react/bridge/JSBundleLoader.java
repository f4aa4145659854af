package com.facebook.react.bridge;

/** Stand-in for React Native's JSBundleLoader: loads a JS bundle into an instance (no JS runs here). */
public abstract class JSBundleLoader {
    public abstract String loadScript(JSBundleLoaderDelegate delegate);
}
