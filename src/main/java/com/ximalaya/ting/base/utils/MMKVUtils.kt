/*
 * Static wrappers over the default MMKV instance: typed get/put, plus JSON storage for other
 * objects. Ints, Longs, Floats, Doubles, Strings and Booleans use MMKV's typed encode/decode.
 * Other values are serialized with toJson and stored as Strings, and getAny/getAnyList parse them
 * back. initMMKV has to run before the other calls, since each of them goes through
 * MMKV.defaultMMKV().
 */
package com.ximalaya.ting.base.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.ext.toJson

object MMKVUtils {
    @JvmStatic
    fun clear(): SharedPreferences.Editor {
        return MMKV.defaultMMKV().clear()
    }

    @JvmStatic
    fun contains(key: String): Boolean {
        return MMKV.defaultMMKV().contains(key)
    }

    @JvmStatic
    inline fun <reified T> getAny(key: String): T? = getString(key)?.run {
        return try {
            this.fromJson<T>()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    inline fun <reified T> getAnyList(key: String): List<T>? = getString(key)?.run {
        return try {
            // The anonymous TypeToken subclass captures List<T> with T's concrete element type,
            // which a plain class reference cannot express.
            val type = object : TypeToken<List<T>>() {}.type
            this.fromJson<List<T>>(type, true)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return MMKV.defaultMMKV().decodeBool(key, defValue)
    }

    @JvmStatic
    fun getDouble(key: String, defValue: Double = 0.0): Double {
        return MMKV.defaultMMKV().decodeDouble(key, defValue)
    }

    @JvmStatic
    fun getFloat(key: String, defValue: Float = 0.0F): Float {
        return MMKV.defaultMMKV().decodeFloat(key, defValue)
    }

    @JvmStatic
    fun getInt(key: String, defValue: Int = 0): Int {
        return MMKV.defaultMMKV().decodeInt(key, defValue)
    }

    @JvmStatic
    fun getLong(key: String, defValue: Long = 0): Long {
        return MMKV.defaultMMKV().decodeLong(key, defValue)
    }

    @JvmStatic
    fun getString(key: String, defValue: String? = null): String? {
        return MMKV.defaultMMKV().decodeString(key, defValue)
    }

    @JvmStatic
    fun initMMKV(
        context: Context,
    ): String {
        return MMKV.initialize(context)
    }

    @JvmStatic
    fun put(key: String, value: Any): Boolean {
        // Only the six listed types use typed encoding. Anything else, including Short, Char and
        // collections, falls through to putAny as JSON and must be read back with
        // getAny/getAnyList, not a typed getter.
        return when (value) {
            is Int -> {
                putInt(key, value)
            }
            is Long -> {
                putLong(key, value)
            }
            is Float -> {
                putFloat(key, value)
            }
            is Double -> {
                putDouble(key, value)
            }
            is String -> {
                putString(key, value)
            }
            is Boolean -> {
                putBoolean(key, value)
            }
            else -> {
                putAny(key, value)
            }
        }
    }

    @JvmStatic
    fun putAny(key: String, value: Any): Boolean {
        // If serialization throws, it returns false without writing, so any old value under the
        // key stays.
        val content: String = try {
            value.toJson()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return putString(key, content)
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean): Boolean {
        return MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun putDouble(key: String, value: Double): Boolean {
        return MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun putFloat(key: String, value: Float): Boolean {
        return MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun putInt(key: String, value: Int): Boolean {
        return MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun putLong(key: String, value: Long): Boolean {
        return MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun putString(key: String, value: String): Boolean {
        return MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun remove(key: String): SharedPreferences.Editor {
        return MMKV.defaultMMKV().remove(key)
    }

    /**
     * Same as put.
     */
    @JvmStatic
    fun save(key: String, value: Any): Boolean {
        return put(key, value)
    }
}
