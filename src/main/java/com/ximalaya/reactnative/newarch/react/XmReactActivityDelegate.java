/*
 * Activity delegate that resumes React hosting for its activity and root view. In bridgeless mode
 * it forwards the resume to the ReactHost; otherwise it uses the ReactNativeHost's instance
 * manager on the UI thread.
 */
package com.ximalaya.reactnative.newarch.react;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.UiThreadUtil;
import com.ximalaya.reactnative.newarch.constants.RNNewArchConfig;

public final class XmReactActivityDelegate extends BaseReactDelegate {

    public Activity activity2;
    public XmReactNativeHost reactNativeHost;
    public XmReactRootView rootView;
    public BusinessBundleLoader bundleLoader;

    public XmReactActivityDelegate(
            Activity activity, XmReactNativeHost reactNativeHost, @Nullable Bundle launchOptions, boolean fabricEnabled) {
        super(activity, reactNativeHost, launchOptions, fabricEnabled);
    }

    public XmReactActivityDelegate(
            Activity activity, ReactHost reactHost, @Nullable Bundle launchOptions) {

        super(activity, reactHost, launchOptions);
    }

    /**
     * Neither constructor sets activity2 or rootView, so their current values, possibly null, are
     * what get passed on.
     */
    public final void onHostResume() {
        if (RNNewArchConfig.enableBridgelessArchitecture()) {
            ReactHost reactHost = this.reactHost;
            if (reactHost == null) {
                return;
            }
            reactHost.onHostResume(this.activity2, this.rootView);
            return;
        }
        ReactNativeHost reactNativeHost = this.reactNativeHost;
        // Nothing happens without an existing instance, so this call never creates a React
        // instance.
        if (reactNativeHost != null && reactNativeHost.hasInstance()) {
            {
                ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();

                // Throws when called off the UI thread.
                UiThreadUtil.assertOnUiThread();
                reactInstanceManager.p = this.rootView;
                reactInstanceManager.r(this.activity2);
            }
        }
    }
}
