/*
 * Settles a promise when applying a sound effect completes. On code 0 it drops the effect from the
 * SDK's newly added set and resolves with 0. Otherwise it resolves, not rejects, with xm_err_code.
 */
package com.ximalaya.reactnative.module

import android.os.Bundle

import com.facebook.react.bridge.Promise
import com.ximalaya.ting.sdk.CarSDK

import unnamed.UIResultReceiver

class SetSoundEffectResultReceiver(
  private val effectId: Double?,
  private val promise: Promise
) : UIResultReceiver() {
  override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
    super.onReceiveResult(resultCode, resultData)
    if (resultCode == 0) {
      val local = effectId
      val mgr = CarSDK.getInstance()
      // Matching uses the Double's string form, for example 3.0 becomes "3.0".
      if (mgr.mSoundEffectNewAdd?.contains(local.toString()) == true) {
        // the effect was applied, so it no longer counts as newly added
        mgr.mSoundEffectNewAdd?.remove(local.toString())
      }
      promise.resolve(resultCode)
    } else {
      // Setting the class loader before reading lets the bundle unparcel with this class's loader;
      // a null bundle resolves with null.
      resultData?.classLoader = SetSoundEffectResultReceiver::class.java.classLoader
      promise.resolve(resultData?.getInt("xm_err_code"))
    }
  }
}
