package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's RadialGradientViewManager (the native RNSVGRadialGradient view; nothing renders here). */
public class RadialGradientViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGRadialGradient";
    }
}
