package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's FeBlendViewManager (the native RNSVGFeBlend view; nothing renders here). */
public class FeBlendViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGFeBlend";
    }
}
