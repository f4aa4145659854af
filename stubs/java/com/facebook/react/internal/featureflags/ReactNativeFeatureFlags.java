package com.facebook.react.internal.featureflags;

/**
 * Stand-in for React Native's ReactNativeFeatureFlags: the architecture switches, set by
 * DefaultNewArchitectureEntryPoint.load.
 */
public class ReactNativeFeatureFlags {
    static volatile boolean sFabricRenderer;
    static volatile boolean sBridgeless;

    public static boolean enableFabricRenderer() {
        return sFabricRenderer;
    }

    public static boolean enableBridgelessArchitecture() {
        return sBridgeless;
    }

    /** Called by DefaultNewArchitectureEntryPoint.load. */
    public static void override(boolean fabricRenderer, boolean bridgeless) {
        sFabricRenderer = fabricRenderer;
        sBridgeless = bridgeless;
    }
}
