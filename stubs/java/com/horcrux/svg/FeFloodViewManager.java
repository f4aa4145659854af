package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's FeFloodViewManager (the native RNSVGFeFlood view; nothing renders here). */
public class FeFloodViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGFeFlood";
    }
}
