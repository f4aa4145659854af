/*
 * Serializes and parses JSON through lazily created Gson instances that share one builder
 * registering a custom String adapter, plus a separate pretty-printing instance. The reified
 * helpers capture the full generic type with an anonymous TypeToken subclass, so Gson can rebuild
 * parameterised types such as List<T>. The OrNull variants catch any failure, print its stack
 * trace and return null.
 */
package com.ximalaya.ting.base.utils.ext

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Type

/**
 * Returns GSON when includeNulls is true, otherwise GSON_NO_NULLS; each is created from
 * GSON_BUILDER on first use.
 */
fun gson(includeNulls: Boolean): Gson {
    return if (includeNulls) {
        GSON
    } else {
        GSON_NO_NULLS
    }
}

fun Any.toJson(includeNulls: Boolean = true): String {
    return gson(includeNulls).toJson(this)
}

private val GSON_NO_NULLS: Gson by lazy {
    GSON_BUILDER.create()
}

private val GSON: Gson by lazy {
    GSON_BUILDER.create()
}

private val GSON_BUILDER: GsonBuilder by lazy {
    GsonBuilder().registerTypeAdapter(String::class.java, StringAdapter)
}

// Reads a JSON object found in place of a string as its raw JSON text
private object StringAdapter : TypeAdapter<String>() {
    override fun write(out: JsonWriter, value: String?) {
        TypeAdapters.STRING.write(out, value)
    }

    override fun read(reader: JsonReader): String? {
        return when (reader.peek()) {
            // JsonElement.toString() gives compact JSON text, so {"a": 1} becomes the string
            // {"a":1}. Any other token, including null, goes through Gson's standard string
            // reading.
            JsonToken.BEGIN_OBJECT -> TypeAdapters.JSON_ELEMENT.read(reader).toString()
            else -> TypeAdapters.STRING.read(reader)
        }
    }

}

// A copy of GSON's settings, so setPrettyPrinting() leaves the shared GSON_BUILDER unchanged
private val GSON_PRETTY: Gson by lazy { GSON.newBuilder().setPrettyPrinting().create() }
/**
 * 把JSON字符串转变为Java对象
 */
inline fun <reified T> String.fromJson(includeNulls: Boolean = true): T {
    return gson(includeNulls).fromJson(this, object : TypeToken<T>() {}.type)
}

/**
 * 把JSON字符串转变为Java对象,
 */
inline fun <reified T> String.fromJsonOrNull(includeNulls: Boolean = true): T? = runCatching {
    fromJson<T>()
}.onFailure {
    it.printStackTrace()
}.getOrNull()

/**
 * 把JSON字符串转变为List<Java对象>
 */
inline fun <reified T> String.fromJsonToList(includeNulls: Boolean = true): List<T> {
    // The anonymous TypeToken keeps List<T> with T's concrete class, so elements are parsed as T
    // rather than as generic maps.
    return fromJson(object : TypeToken<List<T>>() {}.type, includeNulls)
}

/**
 * 带类类型泛型的json反序列化
 */
inline fun <T> String.fromJson(typeOfT: Type, includeNulls: Boolean = true): T {
    return gson(includeNulls).fromJson(this, typeOfT)
}

/**
 * 带类类型泛型的json反序列化
 */
inline fun <reified T> String.fromJsonOrNull(typeOfT: Type, includeNulls: Boolean = true): T? = runCatching {
    fromJson<T>(typeOfT)
}.onFailure {
    it.printStackTrace()
}.getOrNull()

/**
 * 把Java对象转变为JSON字符串
 */
fun Any.toPrettyJson(): String {
    return GSON_PRETTY.toJson(this)
}
