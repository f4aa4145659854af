/*
 * Answers content queries with a one-row cursor holding the online agreement's version, status,
 * description and URL for the caller's app key, while insert, update and delete change nothing. A
 * query reads the app_key parameter, maps the URI to a type code with the matcher, sends a trace
 * event, calls the protocol API and copies the returned protocol into the cursor. The matcher, API
 * service and authority are lazy values built from factories that receive this provider, so
 * nothing is set up in onCreate.
 */
package com.ximalaya.ting.android.car.sdk.agreement

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import app.playback.AgreementAuthorityFactory
import app.playback.AgreementServiceFactory
import app.playback.UriMatcherFactory
import app.trace.TraceManager2
import com.ximalaya.ting.android.car.sdk.obfuscation.ProtocolQueryApi
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

class AgreementProvider : ContentProvider() {
    companion object {
        const val DEFAULT_FLAGS = 0

    }

    /**
     * Kotlin's lazy defaults to synchronized mode, so each factory runs at most once even when
     * queries arrive on several binder threads.
     */
    private val lazyConfig = lazy(AgreementAuthorityFactory(this))
    private val uriMatcher: Lazy<UriMatcher> = lazy(UriMatcherFactory(this))

    /**
     * Returns true with no setup; every dependency is created on first use inside query or
     * getType.
     */
    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        try {
            // A missing or blank app_key returns null before any cursor, trace event or network
            // call is made.
            val appKey = uri.getQueryParameter("app_key")
            XSDKLog.i("AgreementProvider", "request:uri:$uri")
            if (appKey.isNullOrBlank()) {
                return null
            }
            // The column order here must match the order of the values passed to addRow below.
            val cursor =
                MatrixCursor(arrayOf("version", "status", "description", "url"))
            // Codes outside the accepted list, including UriMatcher.NO_MATCH (-1), make takeIf
            // yield null, so the caller gets null rather than an empty cursor. For accepted codes,
            // the code itself becomes the type argument of queryProtocol, and execute() blocks the
            // calling thread.
            return uriMatcher.value
                .match(uri)
                .takeIf { match ->
                    // 只处理支持的协议类型
                    when (match) {
                        1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 14, 15 -> true
                        else -> false
                    }
                }
                ?.also { match ->
                    try {
                        // The event is wrapped in its own try so a tracing failure cannot stop the
                        // query.
                        TraceManager2.EventBuilder()
                            .apply {
                                metaId = 53835
                                serviceId = "others"
                                putProperty("type", "$match")
                            }
                            .send()
                    } catch (e: Exception) {
                        // ignore
                    }
                }
                ?.let { type ->
                    apiService.value.queryProtocol(appKey, type).execute()
                        .also { response ->
                            val body = response.body()
                            // Both codes are only logged. The cursor is returned whenever
                            // body().onlineProtocol is non-null, and a null body or protocol
                            // returns null.
                            val code = response.raw().code
                            val responseCode = body?.code
                            XSDKLog.i("AgreementProvider", "请求结果：$code,$responseCode")
                        }
                        .body()
                        ?.onlineProtocol
                        ?.also { protocol ->
                            cursor.addRow(
                                arrayOf(
                                    protocol.agreementVersion,
                                    protocol.agreementStatus,
                                    protocol.agreementDescription,
                                    protocol.agreementUrl
                                )
                            )
                        }
                        ?.run { cursor }
                }
        } catch (e: Exception) {
            // Any exception thrown along the way, including one from lazy initialization, is
            // printed and turned into a null cursor.
            e.printStackTrace()
            return null
        }
    }

    /**
     * Any positive match code gives the directory type "vnd.android.cursor.dir/vnd.<authority>"; a
     * code of 0 or below gives null.
     */
    override fun getType(uri: Uri): String? =
        uriMatcher.value
            .match(uri)
            .takeIf { it > 0 }
            ?.let { "${ContentResolver.CURSOR_DIR_BASE_TYPE}/vnd.${authority.value}" }

    /**
     * The provider is read-only: insert returns null, and update and delete report zero rows
     * affected.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    private val apiService: Lazy<ProtocolQueryApi> = lazy(AgreementServiceFactory(this))

    /**
     * The authority is built by the same factory type as lazyConfig and is read only by getType.
     */
    private val authority: Lazy<String> = lazy(AgreementAuthorityFactory(this))

}
