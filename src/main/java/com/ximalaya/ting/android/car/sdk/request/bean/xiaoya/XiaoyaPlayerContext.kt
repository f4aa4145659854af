/*
 * Serializable set of album, track and radio ids, each null when absent.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.xiaoya

import kotlinx.serialization.Serializable

@Serializable
data class XiaoyaPlayerContext(
    val albumId: Long? = null,
    val trackId: Long? = null,
    val radioId: Long? = null,
)
