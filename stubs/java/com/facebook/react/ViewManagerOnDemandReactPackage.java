package com.facebook.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/** Stand-in for React Native's ViewManagerOnDemandReactPackage: view managers made by name when JS first uses them. */
public interface ViewManagerOnDemandReactPackage {
    List<String> getViewManagerNames(ReactApplicationContext reactContext);

    ViewManager createViewManager(ReactApplicationContext reactContext, String viewManagerName);
}
