package com.horcrux.svg;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/** Stand-in for react-native-svg's RNSVGRenderableManager, the RNSVGRenderableModule module (its methods measure and export native SVG views, which are not drawn here). */
public class RNSVGRenderableManager extends ReactContextBaseJavaModule {
    public RNSVGRenderableManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNSVGRenderableModule";
    }
}
