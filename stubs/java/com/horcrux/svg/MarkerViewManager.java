package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's MarkerViewManager (the native RNSVGMarker view; nothing renders here). */
public class MarkerViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGMarker";
    }
}
