package com.facebook.react;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for React Native's BaseReactPackage: a package whose modules are made on demand by name
 * (getModule) from the names its ReactModuleInfoProvider lists.
 */
public abstract class BaseReactPackage implements ReactPackage {
    public abstract NativeModule getModule(String name, ReactApplicationContext reactContext);

    public abstract ReactModuleInfoProvider getReactModuleInfoProvider();

    /**
     * Each name that the provider lists becomes a module through getModule, and null results are
     * dropped; React Native's own BaseReactPackage throws UnsupportedOperationException here
     * instead.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        for (String name : getReactModuleInfoProvider().getReactModuleInfos().keySet()) {
            NativeModule module = getModule(name, reactContext);
            if (module != null) {
                modules.add(module);
            }
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ModuleSpec spec : getViewManagers(reactContext)) {
            viewManagers.add((ViewManager) spec.getProvider().get());
        }
        return viewManagers;
    }

    /** The package's view managers, each made when asked for. */
    public List<ModuleSpec> getViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
