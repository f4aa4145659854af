/*
 * OkHttp transport for the login SDK: both calls build a final URL, attach the same fixed headers,
 * run the request synchronously and return the raw body text. When the global https-convert switch
 * is on, https URLs are rewritten to plain http on port 443. Any failure is rethrown as
 * LoginSdkException with code 100.
 */
package com.ximalaya.ting.common.mainapp

import android.content.Context
import android.net.Uri
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.device.DeviceIdManager
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Request
import loginsdk.LoginSdkClient
import loginsdk.LoginSdkException

/**
 * 登录 SDK 使用的 HTTP 客户端
 * GET 请求参数通过 Url 拼接
 */
internal class MainAppLoginSdkClient(private val context: Context) : LoginSdkClient {

    private val mOkHttpClient: OkHttpClient = OkHttpClient.Builder().build()

    private fun addHeaders(builder: Request.Builder): Request.Builder {
        // Device id, app version and app key are joined into one string, which is sent as the
        // Cookie header.
        val userAgent = StringBuilder().apply {
            append("1&_device=android&")
            append(DeviceIdManager.getDeviceId())
            append("&")
            append(AppUtil.getVersionName(context))
            append(";channel=")
            append(AppUtil.getAppKey())
            append(";impl=com.ximalaya.ting.android.car;")
        }.toString()
        builder.header("Cookie", userAgent)
            .header("Cookie2", "\$version=1")
            .header("Accept", "*/*")
        return builder
    }

    private fun dLog(msg: String) {
        XMLog.d("MainAppLoginSdkClient", msg)
    }

    override fun get(url: String?, params: Map<String, String>?): String? {
        return try {
            val rawUri = Uri.parse(url)
            val uriBuilder = rawUri.buildUpon()
            // GET parameters are appended as encoded query pairs; a null map leaves the URL
            // unchanged.
            params?.forEach {
                uriBuilder.appendQueryParameter(it.key, it.value)
            }
            val finalUrl = if (GlobalVariable.httpsConvertEnabled &&
                rawUri.scheme?.lowercase(Locale.getDefault()) == "https") {
                val builder = uriBuilder.scheme("http")
                if (rawUri.port == -1) {
                    builder.encodedAuthority(rawUri.authority + ":443")
                }
                builder.build().toString()
            } else {
                uriBuilder.build().toString()
            }
            val request = addHeaders(Request.Builder().url(finalUrl)).build()
            // execute blocks the calling thread; a missing body yields null instead of an
            // exception.
            mOkHttpClient.newCall(request).execute().body?.string()
        } catch (e: Exception) {
            dLog("get $url -> failure: ${e.message}")
            // Parse, network and read errors all surface as code 100 with the original message.
            throw LoginSdkException(100, e.message)
        }
    }

    override fun postByJson(url: String, params: Map<String, String>): String? {
        return try {
            val rawUri = Uri.parse(url)
            val uriBuilder = rawUri.buildUpon()
            // Same scheme and port rewrite as get; the parameters go into the JSON body, not the
            // query.
            val finalUrl = if (GlobalVariable.httpsConvertEnabled &&
                rawUri.scheme?.lowercase(Locale.getDefault()) == "https") {
                val builder = uriBuilder.scheme("http")
                if (rawUri.port == -1) {
                    builder.encodedAuthority(rawUri.authority + ":443")
                }
                builder.build().toString()
            } else {
                uriBuilder.build().toString()
            }
            val request = addHeaders(Request.Builder().url(finalUrl).post(JsonBody(params))).build()
            mOkHttpClient.newCall(request).execute().body?.string()
        } catch (e: Exception) {
            throw LoginSdkException(100, e.message)
        }
    }

    override fun getContext() = context
}
