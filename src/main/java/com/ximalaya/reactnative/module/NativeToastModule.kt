/*
 * Exposes the app's toast utility to JavaScript through the NativeToast spec, in a plain and an
 * effect variant. A null message returns early and shows nothing.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.bridge.ReactApplicationContext
import com.ximalaya.reactnative.spec.NativeToastSpec
import com.ximalaya.ting.base.utils.ToastUtil

class NativeToastModule(reactContext: ReactApplicationContext) : NativeToastSpec(reactContext) {
  override fun showToast(message: String?) {
    if (message == null) return
    ToastUtil.showToast(message)
  }

  override fun showToastWithEffect(message: String?) {
    if (message == null) return
    ToastUtil.showToastWithEffect(message)
  }
}
