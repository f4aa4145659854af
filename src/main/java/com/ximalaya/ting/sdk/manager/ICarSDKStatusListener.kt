/*
 * Receives availability changes; onUnavailable is optional and does nothing by default.
 */
package com.ximalaya.ting.sdk.manager

interface ICarSDKStatusListener {

    fun onAvailable()

    fun onUnavailable() {}
}
