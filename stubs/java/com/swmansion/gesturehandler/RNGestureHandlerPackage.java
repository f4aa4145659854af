package com.swmansion.gesturehandler;

import standin.rn.NoModulesPackage;

/** Stand-in for react-native-gesture-handler's RNGestureHandlerPackage, a third-party package the React Native host registers (it brings no modules here). */
public class RNGestureHandlerPackage extends NoModulesPackage {}
