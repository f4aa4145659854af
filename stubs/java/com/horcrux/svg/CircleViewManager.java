package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's CircleViewManager (the native RNSVGCircle view; nothing renders here). */
public class CircleViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGCircle";
    }
}
