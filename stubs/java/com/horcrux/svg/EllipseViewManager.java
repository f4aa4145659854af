package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's EllipseViewManager (the native RNSVGEllipse view; nothing renders here). */
public class EllipseViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGEllipse";
    }
}
