package com.th3rdwave.safeareacontext;

import standin.rn.NoModulesPackage;

/** Stand-in for react-native-safe-area-context's SafeAreaContextPackage, a third-party package the React Native host registers (it brings no modules here). */
public class SafeAreaContextPackage extends NoModulesPackage {}
