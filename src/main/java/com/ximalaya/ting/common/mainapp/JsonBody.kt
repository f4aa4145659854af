/*
 * Request body that serializes the map to JSON once, at construction, with Gson, and writes those
 * same characters as UTF-8, labelled application/json.
 */
package com.ximalaya.ting.common.mainapp

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * json请求体，转换方式gson
 */
internal class JsonBody(map: Map<String, String>?) : RequestBody() {

    private val mMediaType = "application/json".toMediaTypeOrNull()
    /**
     * A null map serializes as the text null.
     */
    private val mContent = Gson().toJson(map)

    override fun contentType() = mMediaType

    // 按 UTF-8 字节数计算，与 writeTo 写出的内容一致
    override fun contentLength() = mContent.toByteArray(Charsets.UTF_8).size.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8(mContent)
    }
}
