package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JSExceptionHandler;

import java.util.List;

/**
 * Stand-in for React Native's ReactNativeHost: holds the app's one ReactInstanceManager, built from
 * the host's packages. The bundle settings are there for the host to give; no bundle is loaded.
 */
public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = createReactInstanceManager();
        }
        return mReactInstanceManager;
    }

    public synchronized boolean hasInstance() {
        return mReactInstanceManager != null;
    }

    /**
     * React Native's host also gives the builder the main module name, developer support, the
     * initial lifecycle state and the bundle file or asset; this stub passes only the application,
     * the packages and the exception handler.
     */
    protected ReactInstanceManagerBuilder getBaseReactInstanceManagerBuilder() {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder().setApplication(mApplication);
        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }
        builder.exceptionHandler = getJSExceptionHandler();
        return builder;
    }

    protected ReactInstanceManager createReactInstanceManager() {
        return getBaseReactInstanceManagerBuilder().build();
    }

    protected final Application getApplication() {
        return mApplication;
    }

    protected JSExceptionHandler getJSExceptionHandler() {
        return null;
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }

    public String getJSBundleFile() {
        return null;
    }

    protected String getBundleAssetName() {
        return "index.android.bundle";
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
