package com.swmansion.reanimated;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;

import standin.rn.NoModulesPackage;

/** Stand-in for react-native-reanimated's ReanimatedPackage, a third-party package the React Native host registers (it brings no modules here). */
public class ReanimatedPackage extends NoModulesPackage {
    /** The instance manager Reanimated works with in bridge mode; the application's host gives it. */
    public ReactInstanceManager getReactInstanceManager(ReactApplicationContext reactApplicationContext) {
        return null;
    }
}
