package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's LineViewManager (the native RNSVGLine view; nothing renders here). */
public class LineViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGLine";
    }
}
