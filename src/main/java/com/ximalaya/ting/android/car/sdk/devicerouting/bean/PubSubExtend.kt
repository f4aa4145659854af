/*
 * Serializable holder for one app key, which is required when decoding.
 */
package com.ximalaya.ting.android.car.sdk.devicerouting.bean

import kotlinx.serialization.Serializable

@Serializable
data class PubSubExtend(val appKey: String)
