package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's FilterViewManager (the native RNSVGFilter view; nothing renders here). */
public class FilterViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGFilter";
    }
}
