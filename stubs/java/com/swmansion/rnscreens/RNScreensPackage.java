package com.swmansion.rnscreens;

import standin.rn.NoModulesPackage;

/** Stand-in for react-native-screens' RNScreensPackage, a third-party package the React Native host registers (it brings no modules here). */
public class RNScreensPackage extends NoModulesPackage {}
