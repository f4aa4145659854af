package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's FeMergeViewManager (the native RNSVGFeMerge view; nothing renders here). */
public class FeMergeViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGFeMerge";
    }
}
