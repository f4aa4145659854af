package com.horcrux.svg;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

/** Stand-in for react-native-svg's ImageViewManager (the native RNSVGImage view; nothing renders here). */
public class ImageViewManager extends ViewManager<View, Object> {
    @Override
    public String getName() {
        return "RNSVGImage";
    }
}
