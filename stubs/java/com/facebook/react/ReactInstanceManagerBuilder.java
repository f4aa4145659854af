package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSExceptionHandler;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for React Native's ReactInstanceManagerBuilder. */
public class ReactInstanceManagerBuilder {
    private final List<ReactPackage> mPackages = new ArrayList<>();
    private Application mApplication;
    private JSBundleLoader mJSBundleLoader;
    private String mJSBundleAssetUrl;
    private JSExceptionHandler mJSExceptionHandler;

    public ReactInstanceManagerBuilder setApplication(Application application) {
        mApplication = application;
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        mPackages.add(reactPackage);
        return this;
    }

    public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
        mPackages.addAll(reactPackages);
        return this;
    }

    /** A loader replaces the asset bundle. */
    public ReactInstanceManagerBuilder setJSBundleLoader(JSBundleLoader jsBundleLoader) {
        mJSBundleLoader = jsBundleLoader;
        mJSBundleAssetUrl = null;
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        mJSBundleAssetUrl = bundleAssetName == null ? null : "assets://" + bundleAssetName;
        mJSBundleLoader = null;
        return this;
    }

    public ReactInstanceManagerBuilder setJSExceptionHandler(JSExceptionHandler handler) {
        mJSExceptionHandler = handler;
        return this;
    }

    public ReactInstanceManager build() {
        if (mApplication == null) {
            throw new IllegalStateException("Application property has not been set with this builder");
        }
        return new ReactInstanceManager(mApplication, mPackages, mJSBundleLoader, mJSBundleAssetUrl, mJSExceptionHandler);
    }
}
