/*
 * Serializable payload holding an optional search result, a code and a total; any field missing
 * from the input decodes as null.
 */
package com.ximalaya.ting.android.car.sdk.request.bean.xiaoya

import kotlinx.serialization.Serializable

@Serializable
data class XiaoyaInnerDataObject(
    val searchResult: XiaoyaSearchResultObject? = null,
    val code: String? = null,
    val total: Int? = null,
)
