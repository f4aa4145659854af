package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's ForeignObjectViewManager (the native RNSVGForeignObject view; nothing renders here). */
public class ForeignObjectViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGForeignObject";
    }
}
