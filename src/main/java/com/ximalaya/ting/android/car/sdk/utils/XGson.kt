/*
 * Gson instance whose String adapter accepts a JSON object and keeps its JSON text. Other tokens
 * use Gson's standard string adapter, writes stay plain strings, and HTML characters are not
 * escaped.
 */
package com.ximalaya.ting.android.car.sdk.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

val XGson: Gson =
    GsonBuilder().registerTypeAdapter(String::class.java, object : TypeAdapter<String>() {
        override fun read(reader: JsonReader): String? {
            // An object such as {"a":1} becomes the string {"a":1}.
            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                return TypeAdapters.JSON_ELEMENT.read(reader).toString()
            }
            return TypeAdapters.STRING.read(reader)
        }

        override fun write(writer: JsonWriter, value: String?) {
            TypeAdapters.STRING.write(writer, value)
        }

    }).disableHtmlEscaping().create()
