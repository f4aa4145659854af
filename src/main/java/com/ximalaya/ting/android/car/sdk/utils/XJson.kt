/*
 * Shares one Json configuration across decode helpers that pass null through and two encoders: a
 * runtime-type walk that builds a JsonElement tree from primitives, arrays, lists and maps and
 * otherwise looks up a serializer by class, and a reified string encoder built on top of it.
 */
package com.ximalaya.ting.android.car.sdk.utils

import com.ximalaya.ting.android.car.sdk.utils.serializers.DynamicEncodeSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.contextual
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.serializer

object XJson {
    /**
     * Decoding skips unknown keys, accepts lenient input and coerces invalid values to property
     * defaults, while encoding writes defaults but leaves out null properties.
     */
    val json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
        explicitNulls = false
        serializersModule = SerializersModule {
            contextual(DynamicEncodeSerializer)
        }
    }

    private inline fun eLog(msg: String) {
        XSDKLog.e("XJson", msg)
    }

    /**
     * Null input gives null without decoding, but malformed JSON or a type mismatch still throws,
     * both here and in decodeFromString.
     */
    inline fun <reified T> decodeFromJsonElement(json: JsonElement?): T? {
        return json?.let {
            XJson.json.decodeFromJsonElement<T>(it)
        }
    }

    inline fun <reified T> decodeFromString(json: String?): T? {
        return json?.let {
            XJson.json.decodeFromString<T>(it)
        }
    }

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    fun encodeToJsonElement(obj: Any?): JsonElement {
        // Recurses into arrays, lists and map values, and map keys become their toString, so
        // mapOf(1 to "a", "1" to "b") ends up as {"1":"b"} because toMap keeps the later entry.
        return when (obj) {
            null -> JsonNull
            is JsonElement -> obj
            is Number -> JsonPrimitive(obj)
            is Boolean -> JsonPrimitive(obj)
            is String -> JsonPrimitive(obj)
            is Array<*> -> JsonArray(obj.map { encodeToJsonElement(it) })
            is List<*> -> JsonArray(obj.map { encodeToJsonElement(it) })
            is Map<*, *> -> JsonObject(obj.entries.map { it.key.toString() to encodeToJsonElement(it.value) }.toMap())
            else -> {
                // If the class has no serializer, this lookup throws, and that is logged and
                // answered with JsonNull; errors raised while encoding with a found serializer
                // still propagate.
                val serializer = try {
                    json.serializersModule.serializer(obj::class.java)
                } catch (e: Exception) {
                    eLog("serializer not found:${obj::class.java}")
                    return JsonNull
                }
                json.encodeToJsonElement(serializer, obj)
            }
        }
    }

    inline fun <reified T> encodeToString(obj: T?): String? {
        // Only an object or array tree becomes text, so encodeToString("x") is null while
        // listOf(1) gives "[1]".
        return when (val tree = obj?.let {
            try {
                // Maps and lists take the runtime-type walk, so each value is encoded by its own
                // class rather than by T's static serializer; any exception is printed and yields
                // null.
                when (it) {
                    is Map<*, *>, is List<*> -> {
                        encodeToJsonElement(it)
                    }
                    else -> {
                        json.encodeToJsonElement(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }) {
            is JsonObject -> {
                json.encodeToString(JsonObject.serializer(), tree)
            }
            is JsonArray -> {
                json.encodeToString(JsonArray.serializer(), tree)
            }
            else -> null
        }
    }

    fun <T> encodeToString(serializer: SerializationStrategy<T>, obj: T): String {
        return json.encodeToString(serializer, obj)
    }

}
