/*
 * Serializable sentence holding its start and end positions, its text and the word pieces it
 * contains, decoded from raw JSON.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import com.ximalaya.ting.android.car.sdk.utils.XJson
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

@Serializable
data class DocumentSentence(
        val start: Long,
        val end: Long,
        val text: String,
        val wordPieces: List<DocumentPiece>
) {
    companion object {
        @JvmStatic
        fun parseFromRaw(raw: String): List<DocumentSentence>? {
            // Decodes a JSON array of sentences; the nullable wrapper makes a JSON null input
            // return null, while malformed JSON throws.
            return XJson.json.decodeFromString(ListSerializer(serializer()).nullable, raw)
        }
    }
}
