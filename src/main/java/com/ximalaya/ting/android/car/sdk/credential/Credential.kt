/*
 * Declares a native credential check that returns raw bytes, alongside a success code constant.
 */
package com.ximalaya.ting.android.car.sdk.credential

import android.content.Context

abstract class Credential {
    companion object {

        const val SUCCESS_CODE = 0

        init {
            // Runs on first companion access, so the library is loaded before checkCredential is
            // called.
            System.loadLibrary("xm_car_credential")
        }

        @JvmStatic
        external fun checkCredential(context: Context, fixedKey: String, credential: String): ByteArray
    }
}
