package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's RectViewManager (the native RNSVGRect view; nothing renders here). */
public class RectViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGRect";
    }
}
