/*
 * Exposes a ContentProvider whose query call lets another app either read a stored document or
 * have this process run an HTTP request, with the result returned as a one-row cursor. Each query
 * checks, in order, that a Context exists, that CallerVerifier accepts the caller and that an app
 * key is set; it then routes by the UriMatcher code. Request routes build the call from the path,
 * method, is_json and params query parameters and run it synchronously on the session manager's
 * HTTP client. Success or a numeric error code comes back through the fixed cursorColumns, and the
 * other ContentProvider operations do nothing.
 */
package com.ximalaya.ting.android.car.sdk

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log
import app.playback.CallerVerifier
import app.playback.RequestPrefixProvider
import app.playback.UriMatcherFactory
import com.ximalaya.ting.android.car.sdk.utils.XJson
import com.ximalaya.ting.android.car.sdk.utils.asString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Locale
import kotlin.text.Regex
import kotlin.text.RegexOption

class SpecialRequestProvider:ContentProvider(){
    /**
     * The RequestPrefixProvider initializer bound to this provider builds this once, on first
     * access.
     */
    internal val sdkLazy by lazy(RequestPrefixProvider(this))
    /**
     * The matcher is created lazily, so it is set up on the first query rather than in onCreate.
     */
    private val uriMatcher:UriMatcher by lazy(UriMatcherFactory(this))
    /**
     * Every outcome, including thrown exceptions, becomes a cursor rather than null. The codes are
     * -4 for not ready, -13 for a rejected caller, -1 for bad parameters and -5 for a request or
     * unexpected failure. Code 0 means success and comes with the remote status and body.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return try {
            val context = context
            if (context == null) return errorCursor(-4,"SDK尚未初始化")
            val sdkContext = SDKContextLite.getInstance(context)
            if (!CallerVerifier.verify(this, sdkContext)) return errorCursor(-13, "请求来源鉴权失败")
            if (!sdkContext.requestManager.hasAppKey()) return errorCursor(-4,"SDK尚未初始化")
            // UriMatcherFactory supplies codes 1 to 4. Any other result, including
            // UriMatcher.NO_MATCH, falls into the request branch and is rejected there.
            val match = uriMatcher.match(uri)
            return when(match){
                4 -> sdkContext.store.queryDocument(uri)
                else -> {//属于请求统一处理
                    val path = uri.getQueryParameter("path")
                    // Because the method is upper-cased, get and Get also match GET. A missing
                    // method stays null and ends in the unsupported-method error.
                    val method = uri.getQueryParameter("method")?.uppercase(Locale.getDefault())
                    // Every request route needs is_json, and it must be exactly true or false.
                    // Values such as yes or 1 yield null and the -1 error.
                    val isJson = uri.getQueryParameter("is_json")?.toBooleanStrictOrNull() ?: return errorCursor(-1,"缺少参数:is_json")
                    // When given, params must be a JSON object. Other JSON fails to decode, and
                    // the outer handler reports it as -5.
                    val params = uri.getQueryParameter("params")?.let { json ->
                        XJson.json.decodeFromString<JsonObject?>(json)
                    }
                    val apiClient = sdkContext.sessionManager
                    // For example, match 1 with path /v1/track gives primaryPrefix.value followed
                    // directly by /v1/track, because no separator is inserted between prefix and
                    // path.
                    val url = when(match){
                        1 -> apiClient.primaryPrefix.value + (path ?: return errorCursor(-1,"缺少参数:path"))
                        2 -> apiClient.secondaryPrefix.value + (path ?: return errorCursor(-1,"缺少参数:path"))
                        // Match 3 treats path as a full URL. It is accepted only if its host is
                        // audiohost.example or a subdomain of it, ignoring case, and a URL without
                        // a host is rejected.
                        3 -> {
                            if (path.isNullOrBlank()) return errorCursor(-1,"URL不能为空")
                            val host = Uri.parse(path).host
                            if (host == null || !Regex("^([^.]+\\.)*audiohost\\.example$", RegexOption.IGNORE_CASE).matches(host)) return errorCursor(-1,"域名校验不通过")
                            path
                        }
                        else -> return errorCursor(-1,"不支持的请求")
                    }
                    val httpClient = apiClient.httpClient
                    val request = when(method){
                        "GET" -> Request.Builder()
                            .url(Uri.parse(url)
                                .buildUpon()
                                .apply {
                                    // Each params entry becomes a query parameter built from its
                                    // asString value, and is_json has no effect on GET.
                                    params?.forEach {
                                        appendQueryParameter(it.key, it.value.asString)
                                    }
                                }
                                .build()
                                .toString())
                            .get()
                        "POST" -> Request.Builder().url(url)
                            .post(
                                if (isJson) {
                                    // With is_json true and no params, element stays null, so the
                                    // request fails with the encode json error instead of sending
                                    // an empty body.
                                    val element: JsonElement? = params?.let {
                                        try {
                                            XJson.encodeToJsonElement(it)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            null
                                        }
                                    }
                                    // only objects and arrays are sent as a JSON body
                                    val jsonText = when (element) {
                                        is JsonObject -> XJson.json.encodeToString(JsonObject.serializer(), element)
                                        is JsonArray -> XJson.json.encodeToString(JsonArray.serializer(), element)
                                        else -> null
                                    } ?: return errorCursor(-1,"encode json failed")
                                    jsonText.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                                } else {
                                    // The form body sends each value as text, and with no params
                                    // the form is empty.
                                    val bodyBuilder = FormBody.Builder()
                                    params?.forEach {
                                        bodyBuilder.add(it.key,"${it.value.asString}")
                                    }
                                    bodyBuilder.build()
                                }
                            )
                        else -> return errorCursor(-1,"不支持的请求方式:$method")
                    }.build()
                    // The call runs synchronously on the querying thread. A non-2xx status still
                    // yields code 0, with the status in remote_code and the raw body bytes, or
                    // null, in remote_data.
                    try {
                        val response = httpClient.newCall(request).execute()
                        MatrixCursor(cursorColumns,1)
                            .apply {
                                newRow()
                                    .add("code",0)
                                    .add("remote_code",response.code)
                                    .add("remote_data",response.body?.bytes())
                            }
                    } catch (e: Exception) {
                        // Network and I/O failures land here as -5, with the stack trace as text.
                        errorCursor(-5,"请求失败", Log.getStackTraceString(e))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errorCursor(-5,"发生未知错误",e.stackTraceToString())
        }
    }

    override fun getType(uri: Uri): String = "vnd.android.cursor.item/vnd.request"
    /**
     * Only query does work: insert returns null, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun onCreate(): Boolean = true
    /**
     * Error cursors fill only code, error_msg and error_stacktrace, leaving remote_data and
     * remote_code null.
     */
    private fun errorCursor(code:Int,msg:String?,stacktrace:String? = null):MatrixCursor
            = MatrixCursor(cursorColumns,1).apply { newRow().add("code",code).add("error_msg",msg).add("error_stacktrace",stacktrace) }
    companion object{
        /**
         * Success and error cursors share these five columns; each fills only some of them and
         * leaves the rest null.
         */
        private val cursorColumns = arrayOf(
            "code",
            "remote_data",
            "remote_code",
            "error_msg",
            "error_stacktrace"
        )
    }
}
