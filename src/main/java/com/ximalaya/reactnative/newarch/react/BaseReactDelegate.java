/*
 * Holds what is needed to run one React Native app: the hosting activity, the launch options used
 * as initial props, either a legacy XmReactNativeHost or a bridgeless ReactHost, and the root view
 * or surface created later for it.
 */
package com.ximalaya.reactnative.newarch.react;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.interfaces.fabric.ReactSurface;
import com.ximalaya.reactnative.newarch.constants.RNNewArchConfig;

public class BaseReactDelegate {

    @Nullable
    public ReactHost reactHost;

    @Nullable
    public XmReactNativeHost legacyHost;

    @Nullable
    public final Bundle launchOptions;
    public final boolean fabricEnabled;
    public final Activity activity;

    @Nullable
    public ReactRootView reactRootView;

    @Nullable
    public ReactSurface reactSurface;



    /**
     * Legacy constructor: fills legacyHost only and leaves reactHost null. fabricEnabled comes
     * from the argument.
     */
    public BaseReactDelegate(Activity activity,
                           XmReactNativeHost reactNativeHost,
                           @Nullable Bundle launchOptions,
                           boolean fabricEnabled) {
        RNNewArchConfig.enableFabricRenderer();
        this.fabricEnabled = fabricEnabled;
        this.activity = activity;
        this.launchOptions = launchOptions;
        new DoubleTapReloadRecognizer();
        legacyHost = reactNativeHost;
    }

    /**
     * Bridgeless constructor: fills reactHost only and leaves legacyHost null. fabricEnabled is
     * read from RNNewArchConfig.
     */
    public BaseReactDelegate(
            Activity activity, ReactHost reactHost, @Nullable Bundle initialProps) {
        this.fabricEnabled = RNNewArchConfig.enableFabricRenderer();
        this.activity = activity;
        this.launchOptions = initialProps;
        new DoubleTapReloadRecognizer();
        this.reactHost = reactHost;
    }
}
