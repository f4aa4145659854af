package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's PatternViewManager (the native RNSVGPattern view; nothing renders here). */
public class PatternViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGPattern";
    }
}
