/*
 * Serializable holder for an optional session id that defaults to null when missing.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.xiaoya

import kotlinx.serialization.Serializable

@Serializable
data class XIaoyaSessionObject(
        val sid: String? = null
)
