package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's PathViewManager (the native RNSVGPath view; nothing renders here). */
public class PathViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGPath";
    }
}
