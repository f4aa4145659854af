package com.airbnb.android.react.lottie;

import standin.rn.NoModulesPackage;

/** Stand-in for lottie-react-native's LottiePackage, a third-party package the React Native host registers (it brings no modules here). */
public class LottiePackage extends NoModulesPackage {}
