/*
 * Extension helpers for reading JSON trees and for editing nested maps in place.
 */
@file:JvmName("XJsonKt")

package com.ximalaya.ting.android.car.sdk.utils

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * A JsonObject under the key is copied into a mutable map and stored back in its place, so edits
 * made through the returned map stay in this map; an existing MutableMap comes back as the same
 * instance, and anything else gives null.
 */
fun MutableMap<String, Any>.editSubObject(key: String): MutableMap<String, Any>? {
    this[key].let { o ->
        if (o is JsonObject) {
            return o.toMutableMap<String, Any>().also {
                this[key] = it
            }
        }
        if (o is MutableMap<*, *>) return (o as MutableMap<String, Any>)
    }
    return null
}

val JsonElement.asBoolean: Boolean
    get() {
        return if (this !is JsonPrimitive) false else this.content.toBoolean()
    }

/**
 * JsonNull is checked first because it is itself a JsonPrimitive whose content reads "null".
 */
val JsonElement.asString: String?
    get() {
        return when (this) {
            is JsonNull -> null
            is JsonPrimitive -> this.content
            else -> null
        }
    }
