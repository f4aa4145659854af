package com.facebook.react.bridge;

import javax.inject.Provider;

/** Stand-in for React Native's ModuleSpec: makes a module (or view manager) on demand. */
public class ModuleSpec {
    private final Provider<?> mProvider;

    private ModuleSpec(Provider<?> provider) {
        mProvider = provider;
    }

    public static ModuleSpec viewManagerSpec(Provider<?> provider) {
        return new ModuleSpec(provider);
    }

    public Provider<?> getProvider() {
        return mProvider;
    }
}
