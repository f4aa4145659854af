/*
 * When JavaScript calls runApplication, finds the registered view whose React context matches this
 * module's, logs it, and tells it the application is running. If no view matches, the call only
 * logs null.
 */
package com.ximalaya.reactnative.spec

import com.facebook.react.bridge.ReactApplicationContext
import com.ximalaya.reactnative.widgets.XMReactViewRegistry
import com.ximalaya.reactnative.utils.Logger

class NativeStatisticsModule(reactContext: ReactApplicationContext) :
  NativeStatisticsSpec(reactContext) {
  override fun getName(): String {
    return NAME
  }

  override fun runApplication() {
    val view = XMReactViewRegistry.Holder.instance.findViewByContext(reactApplicationContext)
    Logger.d("runApplication $view-${view?.mBundleName}")
    view?.onApplicationRunning()
  }

  companion object {
    const val NAME: String = "Statistics"
  }
}
