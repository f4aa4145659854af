package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's LinearGradientViewManager (the native RNSVGLinearGradient view; nothing renders here). */
public class LinearGradientViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGLinearGradient";
    }
}
