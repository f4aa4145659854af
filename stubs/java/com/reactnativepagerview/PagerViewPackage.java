package com.reactnativepagerview;

import standin.rn.NoModulesPackage;

/** Stand-in for react-native-pager-view's PagerViewPackage, a third-party package the React Native host registers (it brings no modules here). */
public class PagerViewPackage extends NoModulesPackage {}
