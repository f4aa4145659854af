package com.facebook.react.shell;

import standin.rn.NoModulesPackage;

/**
 * Stand-in for React Native's MainReactPackage (the core modules and views). Those are the JS
 * engine's and renderer's own; this stand-in brings none.
 */
public class MainReactPackage extends NoModulesPackage {
    public MainReactPackage() {
    }
}
