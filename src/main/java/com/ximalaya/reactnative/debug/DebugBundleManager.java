package com.ximalaya.reactnative.debug;

import android.os.Bundle;

/**
 * Whether the bundle being shown comes from a debug server: the launch params say so with
 * "__is_debug_server__", and a root view clears it when it goes (written from XMReactView and
 * XmReactRootView).
 */
public final class DebugBundleManager {
    private static final DebugBundleManager INSTANCE = new DebugBundleManager();
    private volatile boolean debugBundleMode;

    public static DebugBundleManager getInstance() {
        return INSTANCE;
    }

    public void setDebugBundleFromParams(Bundle params) {
        debugBundleMode = params != null && params.getBoolean("__is_debug_server__", false);
    }

    public void setIsDebugBundleMode(boolean debugBundleMode) {
        this.debugBundleMode = debugBundleMode;
    }
}
