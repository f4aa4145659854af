/*
 * Configures the bridge-based React Native host: which native packages are registered, the
 * developer-support, new-architecture and Hermes flags taken from RNNewArchConfig, the asset
 * bundle name and the JS exception handler. When a BusinessBundleLoader is set,
 * getBaseReactInstanceManagerBuilder writes it into the builder from the superclass. The package
 * list joins a fixed set of library and in-house packages with any packages
 * BusinessPackageProvider supplies.
 */
package com.ximalaya.reactnative.newarch.react;

import android.app.Application;

import androidx.annotation.Nullable;

import com.airbnb.android.react.lottie.LottiePackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.reactnativepagerview.PagerViewPackage;
import com.shopify.reactnative.flash_list.ReactNativeFlashListPackage;
import com.swmansion.gesturehandler.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;
import com.ximalaya.reactnative.newarch.constants.RNNewArchConfig;
import com.ximalaya.reactnative.spec.MyReactWebViewPackage;
import com.ximalaya.reactnative.spec.NativeLocalStoragePackage;
import com.ximalaya.reactnative.spec.NativeStatisticsPackage;
import com.ximalaya.reactnative.spec.NativeTipViewPackage;

import java.util.ArrayList;
import java.util.List;

import loader.JSExceptionRelay;
import com.ximalaya.reactnative.utils.Logger;
import rnregistry.BusinessPackageProvider;

public final class XmReactNativeHost extends DefaultReactNativeHost {

    /**
     * Optional; when it is null the superclass builder is returned unchanged.
     */
    public BusinessBundleLoader bundleLoader;
    /**
     * Joined into the asset name, so a prefix of main gives main.bundle.hbc and a null prefix
     * gives null.bundle.hbc.
     */
    public String bundleNamePrefix;
    /**
     * Returned as it is by getJSExceptionHandler, so the handler is null until this field is set.
     */
    public JSExceptionRelay exceptionHandler;

    @Override
    public final ReactInstanceManagerBuilder getBaseReactInstanceManagerBuilder() {
        ReactInstanceManagerBuilder builder=super.getBaseReactInstanceManagerBuilder();
        BusinessBundleLoader bl = this.bundleLoader;
        // The builder is changed only when a loader is present.
        if(bl!=null){
            builder.c=bl;
            builder.b = null;
        }
        return builder;
    }

    @Override
    public final List<ReactPackage> getPackages() {
        // Anonymous ArrayList subclass filled in its instance initializer, so the packages sit in
        // the order added here, with business packages appended after them.
        List<ReactPackage> localPackages = new ArrayList<ReactPackage>() {
            {
                add(new MainReactPackage());
                // Bridgeless mode uses the stock Reanimated package; otherwise an override returns
                // this host's instance manager and falls back to the superclass lookup only when
                // that is null.
                if (RNNewArchConfig.enableBridgelessArchitecture()) {
                    add(new ReanimatedPackage());
                } else {
                    add(
                            new ReanimatedPackage() {
                                @Override
                                public final ReactInstanceManager getReactInstanceManager(
                                        ReactApplicationContext reactApplicationContext) {
                                    ReactInstanceManager instanceManager = XmReactNativeHost.this.getReactInstanceManager();
                                    if (instanceManager != null) {
                                        return instanceManager;
                                    }
                                    return super.getReactInstanceManager(reactApplicationContext);
                                }
                            });
                }

                add(new storage.StoragePackage());
                add(new extension.ExtensionPackage());
                add(new plugin.PluginPackage());
                add(new ReactNativeFlashListPackage());
                add(new RNGestureHandlerPackage());
                add(new PagerViewPackage());
                add(new SafeAreaContextPackage());
                add(new RNScreensPackage());
                add(new SvgPackage());
                // Our own Package
                add(new NativeLocalStoragePackage());

                add(new MyReactWebViewPackage());

                add(new LottiePackage());

                add(new addon.AddonPackage());

                add(new NativeStatisticsPackage());

                add(new NativeTipViewPackage());
            }
        };

        // A null result from the provider adds nothing and is logged as a business size of 0.
        List<ReactPackage> businessPackages = BusinessPackageProvider.getPackages();

        // 业务Package
        if (businessPackages != null) {
            localPackages.addAll(businessPackages);
        }
        Logger.info("getPackages total_size=" + localPackages.size() + ",business_size=" + (businessPackages != null ? businessPackages.size() : 0));

        return localPackages;
    }

    public XmReactNativeHost(Application application) {
        super(application);
    }

    @Override
    public final boolean getUseDeveloperSupport() {
        return RNNewArchConfig.getUseDeveloperSupport();
    }

    @Override
    public final boolean isNewArchEnabled() {
        return RNNewArchConfig.isNewArchEnabled();
    }

    @Override
    public final @Nullable Boolean isHermesEnabled() {
        return RNNewArchConfig.isHermesEnabled();
    }

    @Override
    public final String getJSMainModuleName() {
        // The main module name is fixed as index.
        return "index";
    }

    @Nullable
    @Override
    public final String getBundleAssetName() {
        return bundleNamePrefix + ".bundle.hbc";
    }

    @Nullable
    @Override
    public final JSExceptionHandler getJSExceptionHandler() {
        return exceptionHandler;
    }
}
