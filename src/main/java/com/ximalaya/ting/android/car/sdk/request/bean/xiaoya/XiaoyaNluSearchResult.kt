/*
 * Wraps a session, a list of XiaoyaNluObject entries and a response for kotlinx.serialization,
 * with each part null when its key is absent.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.xiaoya

import kotlinx.serialization.Serializable

@Serializable
data class XiaoyaNluSearchResult(
    val session: XIaoyaSessionObject? = null,
    val nlu: List<XiaoyaNluObject>? = null,
    val response: XiaoyaResponseObject? = null
)
