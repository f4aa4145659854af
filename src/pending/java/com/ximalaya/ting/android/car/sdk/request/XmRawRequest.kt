/*
 * Fetches raw JSON from the smart device API and, in separate methods, decodes such JSON into
 * media items. The get...Raw methods only assemble query parameters for an endpoint and return the
 * raw result. The rawTo... methods decode a JSON string with XJson. They return an XmPage or a
 * Bundle of paging figures paired with MediaItems. When input is missing or cannot be decoded they
 * return null instead of throwing.
 */
package com.ximalaya.ting.android.car.sdk.request

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat

import app.playback.HistoryConverter

import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiItemResult
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiPlayHistoryRecord
import com.ximalaya.ting.android.car.sdk.request.bean.XmPage
import com.ximalaya.ting.android.car.sdk.request.bean.XmPageInternal
import com.ximalaya.ting.android.car.sdk.request.bean.XmRawRequestResult
import com.ximalaya.ting.android.car.sdk.request.scripts.getCategoryId
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.smartDeviceApiGetJson

import kotlinx.serialization.decodeFromString

object XmRawRequest {

    private fun toMediaItemPair(result: SmartApiItemResult<*>): Pair<Bundle, List<MediaBrowserCompat.MediaItem>> {
        // Null items give an empty list, and items whose conversion returns null are dropped, so
        // the list can be shorter than the page size. Example: pageNo 2, pageSize 20, total 45 and
        // pages 3 give actual_page 2, actual_page_size 20, total 45 and total_page 3.
        val mediaItems = result.items?.mapNotNull { it.convertToMediaItem() } ?: emptyList()
        val bundle = Bundle().also { data ->
            data.putInt("actual_page", result.pageNo)
            data.putInt("actual_page_size", result.pageSize)
            data.putInt("total", result.total)
            data.putInt("total_page", result.pages)
        }
        return bundle to mediaItems
    }

    /**
     * 已付费的专辑
     */
    fun getBoughtAlbumsRaw(
        context: Context,
        pageNo: Int,
        pageSize: Int
    ): XmRawRequestResult {
        return context.smartDeviceApiGetJson("api/v2/pay/get-bought-albums-with-page", mapOf(
            "page_no" to pageNo.toString(),
            "pageSize" to pageSize.toString()
        ))
    }

    fun getHistoryRaw(
        context: Context,
        pageNo: Int,
        pageSize: Int,
        categoryMediaId: String?,
        contentType: String?
    ): XmRawRequestResult {
        val params = mutableMapOf(
            "page_no" to pageNo.toString(),
            "page_size" to pageSize.toString()
        )
        if (categoryMediaId != null) {
            // A category is sent only when the media ID parses to a non-null, non-blank category;
            // otherwise history is requested without category_id.
            getCategoryId(Uri.parse(categoryMediaId))?.let {
                if (!it.isNullOrBlank()) { // 某些情况传入为 empty 字符串时按未传入处理。
                    params["category_id"] = it
                }
            }
        }
        if (contentType != null) {
            // Album and audio content both map to type 1 and radio maps to 2. For example,
            // "vnd.android.cursor.item/radio" sends type=2, while any other string sends no type.
            val type = when (contentType) {
                "vnd.android.cursor.item/album" -> 1
                "vnd.android.cursor.item/audio" -> 1
                "vnd.android.cursor.item/radio" -> 2
                else -> null
            }
            if (type != null) {
                params["type"] = type.toString()
            }
        }
        return context.smartDeviceApiGetJson("api/v2/play-history/list", params)
    }

    fun getPageRaw(
        context: Context,
        page: String
    ): XmRawRequestResult {
        return context.smartDeviceApiGetJson("customized/api/v2/custom-page/get", mapOf("page_key" to page))
    }

    /**
     * 获取已订阅专辑的原始数据。
     */
    @JvmOverloads
    fun getSubscribesRaw(context: Context, pageNo: Int, pageSize: Int, sort: String? = null): XmRawRequestResult {
        val params = mutableMapOf(
            "page_no" to pageNo.toString(),
            "page_size" to pageSize.toString()
        )
        // A null or blank sort is omitted, and @JvmOverloads gives Java callers an overload
        // without it.
        if (!sort.isNullOrBlank()) {
            params["sort"] = sort
        }
        return context.smartDeviceApiGetJson("api/v2/subscribe/list", params)
    }

    fun rawToAlbums(raw: String?): Pair<Bundle, List<MediaBrowserCompat.MediaItem>>? {
        if (raw.isNullOrEmpty()) {
            return null
        }
        return try {
            // A JSON null literal decodes to null and returns null; any exception from decoding or
            // conversion also becomes null.
            val convertResult = XJson.json.decodeFromString<SmartApiItemResult<SmartApiAlbum>?>(raw)
                ?: return null
            val pair = toMediaItemPair(convertResult)
            pair
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun rawToHistory(raw: String?): Pair<Bundle, List<MediaBrowserCompat.MediaItem>>? {
        if (raw.isNullOrEmpty()) {
            return null
        }
        return try {
            val convertResult = XJson.json.decodeFromString<SmartApiItemResult<SmartApiPlayHistoryRecord>?>(raw)
                ?: return null
            val pair = HistoryConverter.convert(convertResult)
            pair
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun rawToPage(raw: String?): XmPage? {
        // Only null is rejected up front here. An empty or malformed string reaches the decoder,
        // and its failure is caught below, giving null.
        if (raw == null) {
            return null
        }
        return try {
            val pair = XJson.json.decodeFromString<XmPageInternal?>(raw)?.convertToOut()
            pair
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun rawToSubscribes(raw: String?): Pair<Bundle, List<MediaBrowserCompat.MediaItem>>? {
        // Subscription JSON is decoded with the album item type, so it shares rawToAlbums' null
        // handling.
        return rawToAlbums(raw)
    }
}
