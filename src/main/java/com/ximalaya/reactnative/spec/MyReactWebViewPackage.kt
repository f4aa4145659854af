/*
 * Contributes no native modules and a single view manager, a new MyReactWebViewManager built from
 * the ReactApplicationContext each time the host asks for view managers.
 */
package com.ximalaya.reactnative.spec

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** Registers the MyReactWebView component with the host. */
class MyReactWebViewPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(MyReactWebViewManager(reactContext))
}
