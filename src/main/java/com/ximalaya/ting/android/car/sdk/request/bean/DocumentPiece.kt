/*
 * Serializable data for one word with its start and end positions.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import kotlinx.serialization.Serializable

@Serializable
data class DocumentPiece(
        val start: Long,
        val end: Long,
        val word: String,
)
