/*
 * Holds one decoded page of a paged JSON list response, with paging counts, optional album details
 * and a has-more flag.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Items decode from either an "items" or a "tracks" key, and any absent field falls back to null
 * or zero.
 */
@Serializable
data class SmartApiItemResult<T>(
    @JsonNames("tracks")
    val items: List<T>? = null,
    @SerialName("page_no")
    val pageNo: Int = 0,
    @SerialName("page_size")
    val pageSize: Int = 0,
    val total: Int = 0,
    val pages: Int = 0,
    val album: SmartApiAlbum? = null,
    @SerialName("has_more")
    val hasMore: Boolean? = null,
)
