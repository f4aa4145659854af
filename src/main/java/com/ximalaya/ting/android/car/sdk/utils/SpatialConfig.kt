/*
 * Holds the device's spatial audio support flags and derives the server request parameter from
 * them. The parameter is computed once on first access, so changing a flag later does not affect
 * it.
 */
package com.ximalaya.ting.android.car.sdk.utils

object SpatialConfig {
    const val SERVER_WANOS = 1

    const val SERVER_DOLBY = 2

    const val SERVER_VIVID = 5

    var supportVivid = false

    var supportDolbyAtmos = false

    var supportWANOS = false

    fun hasSupportedSpatial() : Boolean{
        return supportDolbyAtmos || supportVivid || supportWANOS
    }

    val spatialSupportCommonParam: String by lazy {
        val list = arrayListOf<Int>()
        if (supportDolbyAtmos) {
            list.add(SERVER_DOLBY)
        }
        if (supportVivid) {
            list.add(SERVER_VIVID)
        }
        if (supportWANOS) {
            list.add(SERVER_WANOS)
        }
        // With Dolby and WANOS supported this gives "2,1", and with none it gives "0".
        if (list.isEmpty()) {
            "0"
        } else {
            list.joinToString(",")
        }
    }
}
