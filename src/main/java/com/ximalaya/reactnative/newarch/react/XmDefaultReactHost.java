package com.ximalaya.reactnative.newarch.react;

import android.content.Context;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.runtime.ReactHostDelegate;

import java.util.List;

/**
 * Builds the bridgeless ReactHost of one XmReactRootView: the host's packages, the bundle loader
 * that loads the business bundle into it, and the view's exception handler. Unlike React Native's
 * DefaultReactHost it keeps no shared host, since each root view loads its own bundle (written
 * from XmReactRootView).
 */
public final class XmDefaultReactHost {
    public static ReactHost getDefaultReactHost(Context context, final List<ReactPackage> packageList,
                                                final String jsMainModulePath, String jsBundleAssetPath,
                                                String jsBundleFilePath, Boolean isHermesEnabled,
                                                boolean useDevSupport, List<?> cxxReactPackageProviders,
                                                final JSExceptionHandler exceptionHandler, Object bindingsInstaller,
                                                final JSBundleLoader bundleLoader) {
        ReactHostDelegate delegate = new ReactHostDelegate() {
            @Override
            public String getJsMainModulePath() {
                return jsMainModulePath;
            }

            @Override
            public JSBundleLoader getJsBundleLoader() {
                return bundleLoader;
            }

            @Override
            public List<ReactPackage> getReactPackages() {
                return packageList;
            }

            @Override
            public void handleInstanceException(Exception error) {
                exceptionHandler.handleException(error);
            }
        };
        return new XmReactHostImpl(context, delegate, new ComponentFactory(), true, useDevSupport);
    }
}
