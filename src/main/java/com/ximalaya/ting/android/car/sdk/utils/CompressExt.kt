/*
 * Compresses and inflates UTF-8 strings with zlib and an optional preset dictionary, and rebuilds
 * media items from that data. uncompressData inflates a description's "compress" bytes with its
 * icon URI as the dictionary, parses the text as a JSON object and merges its fields into the
 * extras, while shrinkRecordsForDeletion strips items down to ids and content type. Failures give
 * null or stop quietly.
 */
package com.ximalaya.ting.android.car.sdk.utils

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import androidx.core.os.bundleOf

import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.zip.Deflater
import java.util.zip.Inflater

import kotlin.text.Charsets.UTF_8

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/**
 * 压缩字符串
 */
fun String.compress(dictionary: String?): ByteArray? {
    // decompress must be given the same dictionary, and it sets it only when the inflater asks;
    // any exception yields null.
    try {
        val dict = dictionary?.toByteArray(UTF_8)
        val deflater = Deflater()
        dict?.let {
            deflater.setDictionary(dict)
        }
        val compressBytes = toByteArray(UTF_8)
        deflater.setInput(compressBytes)
        deflater.finish()
        val bos = ByteArrayOutputStream(compressBytes.size)
        val buf = ByteArray(1024)
        // Each deflate call fills at most 1024 bytes, so the loop drains output until the finished
        // stream is fully written.
        while (!deflater.finished()) {
            val count = deflater.deflate(buf)
            bos.write(buf, 0, count)
        }
        deflater.end()
        return bos.toByteArray()
    } catch ( e: Exception) {
        return null
    }
}

/**
 * 解压缩数据
 */
fun ByteArray.decompress(dictionary: String?): String? {
    val inflate = Inflater()
    try {
        val dict = dictionary?.toByteArray(UTF_8)
        inflate.setInput(this)
        val bos = ByteArrayOutputStream(this.size)
        val buf = ByteArray(1024)
        var isDict = false
        while (!inflate.finished()) {
            val count = inflate.inflate(buf)
            when {
                // A stream built with a dictionary returns 0 bytes and needsDictionary() on the
                // first inflate; the dictionary is set once, the empty write below does nothing
                // and the loop tries again.
                count == 0 && inflate.needsDictionary() && !isDict && dict != null -> {
                    isDict = true
                    inflate.setDictionary(dict)
                }
                // Any other 0-byte result, such as truncated input or an absent dictionary, ends
                // the loop and returns the text inflated so far.
                count == 0 -> break
            }
            bos.write(buf, 0, count)
        }
        inflate.end()
        return bos.toString(UTF_8.name())
    } catch ( e: Exception) {
        inflate.end()
        e.printStackTrace()
    }
    return null
}

/**
 * 精简记录，只保留mediaId、content_type以及program的mediaId
 */
fun List<MediaBrowserCompat.MediaItem>.shrinkRecordsForDeletion(): List<MediaBrowserCompat.MediaItem> {
    val list = ArrayList<MediaBrowserCompat.MediaItem>(this.size)
    for ((_, value) in this.withIndex()) {
        val oldDescription = value.description
        var extras = oldDescription.extras
        val description = MediaDescriptionCompat.Builder()
        description.setMediaId(oldDescription.mediaId)
        // Lets the nested "program" MediaItem be unparcelled from the extras.
        extras?.classLoader = MediaBrowserCompat.MediaItem::class.java.classLoader
        val bundle = bundleOf(
            "content_type" to extras?.getStringOrNull("content_type")
        )
        // The nested program keeps only its media id and flags.
        extras?.getParcelable<MediaBrowserCompat.MediaItem>("program")?.let {
            bundle.putParcelable(
                "program",
                MediaBrowserCompat.MediaItem(
                MediaDescriptionCompat.Builder()
                    .setMediaId(it.mediaId)
                    .build(),
                it.flags
            ))
        }
        description.setExtras(bundle)
        list.add(MediaBrowserCompat.MediaItem(description.build(), value.flags))

    }
    return list
}

private fun JsonObject.toBundle(): Bundle {
    val bundle = Bundle()
    keys.forEach { key ->
        if (key == "additional_covers") {
            // Non-object entries are skipped, and a non-array value leaves the key out.
            val addCovers = (this[key] as? JsonArray) ?: return@forEach
            val coverList = arrayListOf<Bundle>()
            addCovers.forEach { jsonElement ->
                if (jsonElement is JsonObject) {
                    coverList.add(jsonElement.toBundle())
                }
            }
            bundle.putParcelableArrayList(key, coverList)
        } else {
            bundle.putString(key, this[key]?.asString)
        }
    }
    return bundle
}

fun MediaDescriptionCompat.uncompressData() {
    try {
        // The flag is set before decompressing, so a failed attempt is not retried on a later
        // call.
        if (extras?.getBoolean("uncompressed") == true) {
            return
        }
        extras?.putBoolean("uncompressed", true)
        val compressBytes = extras?.getByteArray("compress")
        //解压数据，解压失败直接返回
        var jsonString = compressBytes?.decompress(this.iconUri?.toString()) ?: return

        val jsonObj = XJson.json.decodeFromString(
            JsonObject.serializer().nullable,
            jsonString
        )

        val compressBundle = jsonObj?.toBundle()
        compressBundle?.let {
            extras?.putAll(it)
        }
    } catch (e: Exception) {
    }
}
