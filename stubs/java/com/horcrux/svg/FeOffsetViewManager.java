package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's FeOffsetViewManager (the native RNSVGFeOffset view; nothing renders here). */
public class FeOffsetViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGFeOffset";
    }
}
