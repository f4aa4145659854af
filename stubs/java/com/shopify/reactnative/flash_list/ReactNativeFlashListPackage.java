package com.shopify.reactnative.flash_list;

import standin.rn.NoModulesPackage;

/** Stand-in for FlashList's ReactNativeFlashListPackage, a third-party package the React Native host registers (it brings no modules here). */
public class ReactNativeFlashListPackage extends NoModulesPackage {}
