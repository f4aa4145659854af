package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's ClipPathViewManager (the native RNSVGClipPath view; nothing renders here). */
public class ClipPathViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGClipPath";
    }
}
