/*
 * Kotlinx serialization model whose nullable Int, String and nested result fields fall back to
 * null when their keys are missing.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.xiaoya

import kotlinx.serialization.Serializable

@Serializable
data class XiaoyaSearchResult(
    val ret: Int? = null, val msg: String? = null, val data: XiaoyaNluSearchResult? = null
)
