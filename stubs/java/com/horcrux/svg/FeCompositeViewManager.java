package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's FeCompositeViewManager (the native RNSVGFeComposite view; nothing renders here). */
public class FeCompositeViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGFeComposite";
    }
}
