/*
 * Keeps a Map<String, String> in memory and persists it to MMKV as a JSON string, through a
 * delegated StringKVCache on the same key. The stored string is decoded once, at construction.
 * After that, reads come only from mMapCache, and writes update memory first and then storage.
 */
package com.ximalaya.ting.android.car.sdk.utils

import com.tencent.mmkv.MMKV
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/**
 * 代理 kotlin.collection.Map<String,String> KVCache
 */
internal class StringMapKVCache(
    mmkv: MMKV,
    key: String,
    defaultValue: Map<String, String>?,
    beforeSet: ((oldValue: Map<String, String>?, newValue: Map<String, String>?) -> Map<String, String>?)? = null,
    afterSet: ((oldValue: Map<String, String>?, newValue: Map<String, String>?) -> Unit)? = null
) : KVCache<Map<String, String>?>(
    mmkv,
    key,
    defaultValue,
    beforeSet,
    afterSet
) {

    /**
     * Must stay declared above mMapCache, because mMapCache's initializer reads it and Kotlin runs
     * property initializers in declaration order.
     */
    var mStringCache: String? by StringKVCache(
        mmkv, key, null
    )

    @Volatile
    private var mMapCache: Map<String, String>? = mStringCache.takeIf { !it.isNullOrBlank() }
        ?.runCatching {
            mStringCache?.let {
                XJson.json.decodeFromString<Map<String, String>?>(it)
            }
        }
        ?.getOrNull()
    override var value: Map<String, String>?
        get() = mMapCache
        set(v) {
            mMapCache = v;
            if (v == null) {
                mStringCache = null;
            } else {
                // If encoding fails, null is written, which removes the stored key while mMapCache
                // still holds v.
                mStringCache = try {
                    XJson.encodeToJsonElement(v)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                    .let { jsonElement ->
                        when (jsonElement) {
                            is JsonObject -> {
                                XJson.json.encodeToString(JsonObject.serializer(), jsonElement)
                            }

                            is JsonArray -> {
                                XJson.json.encodeToString(JsonArray.serializer(), jsonElement)
                            }

                            else -> {
                                null
                            }
                        }
                    }

            }
        }

}
