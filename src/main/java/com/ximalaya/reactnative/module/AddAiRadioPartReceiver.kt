/*
 * Settles a React Native promise from a ResultReceiver callback. Code 0 resolves with null. Every
 * other code logs the code and rejects with xm_err_msg taken from the result bundle, if present.
 */
package com.ximalaya.reactnative.module

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

import com.facebook.react.bridge.Promise
import com.ximalaya.ting.base.utils.log.XMLog

internal class AddAiRadioPartReceiver(
  private val promise: Promise,
  private val module: NativeRNAudioPlayerModule,
  handler: Handler
) : ResultReceiver(handler) {
  override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
    if (resultCode == 0) {
      promise.resolve(null)
    } else {
      XMLog.e(module.TAG, "set skip config error: $resultCode")
      promise.reject("error", resultData?.getString("xm_err_msg"))
    }
  }
}
