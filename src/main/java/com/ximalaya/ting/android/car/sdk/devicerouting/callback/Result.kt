/*
 * Outcome of a callback, where code and msg stay null unless given.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.callback

data class Result(
    val success: Boolean,
    val code: Int?= null,
    val msg: String? = null,
    val remoteCode: Int? = null,
    val remoteMessage: String? = null
)
