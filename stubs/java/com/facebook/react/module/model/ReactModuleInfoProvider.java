package com.facebook.react.module.model;

import java.util.Map;

/** Stand-in for React Native's ReactModuleInfoProvider: a package's modules by JS name. */
public interface ReactModuleInfoProvider {
    Map<String, ReactModuleInfo> getReactModuleInfos();
}
