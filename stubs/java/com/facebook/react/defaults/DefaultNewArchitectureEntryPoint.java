package com.facebook.react.defaults;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlags;

/**
 * Stand-in for React Native's DefaultNewArchitectureEntryPoint: records which parts of the new
 * architecture the app turned on. Nothing native is loaded.
 */
public class DefaultNewArchitectureEntryPoint {
    public static boolean turboModulesEnabled;
    public static boolean fabricEnabled;
    public static boolean bridgelessEnabled;

    public static void load(boolean turboModulesEnabled, boolean fabricEnabled, boolean bridgelessEnabled) {
        DefaultNewArchitectureEntryPoint.turboModulesEnabled = turboModulesEnabled;
        DefaultNewArchitectureEntryPoint.fabricEnabled = fabricEnabled;
        DefaultNewArchitectureEntryPoint.bridgelessEnabled = bridgelessEnabled;
        ReactNativeFeatureFlags.override(fabricEnabled, bridgelessEnabled);
    }

}
