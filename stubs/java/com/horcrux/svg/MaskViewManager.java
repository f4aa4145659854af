package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's MaskViewManager (the native RNSVGMask view; nothing renders here). */
public class MaskViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGMask";
    }
}
