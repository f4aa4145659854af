/*
 * Turns any JSON value into a String: JSON null stays null, a primitive gives its raw content, and
 * an object or array gives its JSON text. Any decoding failure prints the stack trace and returns
 * null instead of throwing. Encoding writes a non-null value as a JSON string, otherwise JSON
 * null.
 */
package com.ximalaya.ting.android.car.sdk.utils.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object CoercingStringSerializer : KSerializer<String?> {
    override val descriptor = PrimitiveSerialDescriptor("CoercingStringSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String? {
        return try {
            // A decoder that is not a JsonDecoder fails this cast, and the catch below turns that
            // into null.
            decoder as JsonDecoder
            when (val element = decoder.decodeJsonElement()) {
                JsonNull -> null
                is JsonPrimitive -> element.content
                is JsonObject, is JsonArray -> element.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun serialize(encoder: Encoder, value: String?) {
        value?.let { encoder.encodeString(it) } ?: encoder.encodeNull()
    }
}
