/*
 * Turns a ResultReceiver callback into a React Native promise. A result code of 0 resolves the
 * promise with null. Any other code is logged and rejects the promise with the bundle's xm_err_msg
 * string, or with null if there is no bundle.
 */
package com.ximalaya.reactnative.module

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

import com.facebook.react.bridge.Promise
import com.ximalaya.ting.base.utils.log.XMLog

internal class AddAiRadioPart2Receiver(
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
