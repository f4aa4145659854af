/*
 * Serves account and device parameters to the payment dialog as one-row cursors from a content
 * provider that does not accept writes. Each query first needs an initialised SDK context with an
 * app key and a caller accepted by CallerVerifier. It then picks a row shape by the URI match.
 * Matches 1 and 2 require a login and a synchronous token refresh, while match 3 returns the
 * stored token without refreshing. Every failure becomes a single result_code row with a negative
 * code, and unmatched URIs get null.
 */
package com.ximalaya.ting.android.car.sdk.params

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.ximalaya.ting.android.car.sdk.SDKContextLite
import app.playback.AccountManager.Companion.refreshAccessToken
import app.playback.AppPrefixSupplier
import app.playback.CallerVerifier
import app.playback.ParamsUriMatcherFactory

class PProvider : ContentProvider() {

    /**
     * Both lazies are built on first value access rather than in onCreate. uriMatcher turns an
     * incoming URI into the 1, 2 or 3 that query and getType switch on.
     */
    @JvmField
    val configLazy = lazy(AppPrefixSupplier(this))
    @JvmField
    val uriMatcher = lazy(ParamsUriMatcherFactory(this))

    /**
     * There is nothing to prepare here, because the SDK state is looked up again on every query.
     */
    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        // A null context, a missing SDK instance or a blank app key all give -3, which the dialog
        // reads as NOT_INIT.
        val sdkLite = context?.let { SDKContextLite.getInstance(it) }
        val appKey = sdkLite?.requestManager?.appKey
        if (sdkLite == null || appKey.isNullOrBlank()) {
            return resultCursor(-3)
        }
        // -4 means CallerVerifier rejected the calling app. The dialog has no case for it and maps
        // it to UNKNOWN.
        if (!CallerVerifier.verify(this, sdkLite)) {
            return resultCursor(-4)
        }

        val requestManager = sdkLite.requestManager
        val match = uriMatcher.value.match(uri)
        val netConfig = sdkLite.netConfig
        return when (match) {
            1, 2 -> {
                // -1 means nobody is logged in, which the dialog reports as NOT_LOGIN.
                if (!requestManager.isLoggedIn()) {
                    return resultCursor(-1)
                }
                try {
                    // The refresh blocks the calling thread. A null result, a false first
                    // component or any exception gives -2, which the dialog reads as ERR_TOKEN.
                    val (success, _) = requestManager.refreshAccessToken(
                        isAsyncTask = false
                    ) ?: return resultCursor(-2)
                    if (!success) {
                        return resultCursor(-2)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return resultCursor(-2)
                }
                // uid and token are read only after the refresh succeeded. If either is blank, the
                // result is still -2.
                val uid = requestManager.loginUid
                val token = requestManager.token?.accessToken
                if (uid.isNullOrBlank() || token.isNullOrBlank()) {
                    return resultCursor(-2)
                }
                // Match 1 includes app_secret and returns the token under the column "ak", which
                // is the column PurchaseDialog copies into its parameters.
                if (match == 1) {
                    MatrixCursor(
                        arrayOf(
                            "result_code",
                            "app_key",
                            "app_secret",
                            "device_id",
                            "pack_id",
                            "new_sdk_version",
                            "uid",
                            "app_version",
                            "version_code",
                            "ak"
                        ), 1
                    ).also {
                        it.newRow()
                            .add("result_code", 0)
                            .add("app_key", requestManager.appKey)
                            .add("app_secret", requestManager.appSecret)
                            .add("device_id", requestManager.deviceId)
                            .add("pack_id", requestManager.packId)
                            .add("new_sdk_version", "2.2.1.1")
                            .add("uid", uid)
                            .add("app_version", netConfig.appVersion.value)
                            .add("version_code", netConfig.versionCode.value)
                            .add("ak", token)
                    }
                } else {
                    // Match 2 leaves out app_secret but additionally requires a non-blank refresh
                    // token. It returns both tokens under access_token and refresh_token.
                    val refreshToken = requestManager.token?.refreshToken
                    if (refreshToken.isNullOrBlank()) {
                        return resultCursor(-2)
                    }
                    MatrixCursor(
                        arrayOf(
                            "result_code",
                            "app_key",
                            "device_id",
                            "pack_id",
                            "new_sdk_version",
                            "uid",
                            "app_version",
                            "version_code",
                            "access_token",
                            "refresh_token"
                        ), 1
                    ).also {
                        it.newRow()
                            .add("result_code", 0)
                            .add("app_key", requestManager.appKey)
                            .add("device_id", requestManager.deviceId)
                            .add("pack_id", requestManager.packId)
                            .add("new_sdk_version", "2.2.1.1")
                            .add("uid", uid)
                            .add("app_version", netConfig.appVersion.value)
                            .add("version_code", netConfig.versionCode.value)
                            .add("access_token", token)
                            .add("refresh_token", refreshToken)
                    }
                }
            }
            // Match 3 skips the login check and the refresh. Any Throwable while reading the
            // stored token counts as a blank token and gives -2, but a null uid is still put into
            // the row.
            3 -> {
                val token = try {
                    requestManager.token?.accessToken
                } catch (th: Throwable) {
                    th.printStackTrace()
                    null
                }
                if (token.isNullOrBlank()) {
                    return resultCursor(-2)
                }
                val uid = requestManager.loginUid
                MatrixCursor(
                    arrayOf(
                        "result_code",
                        "app_key",
                        "app_secret",
                        "device_id",
                        "pack_id",
                        "new_sdk_version",
                        "uid",
                        "app_version",
                        "version_code",
                        "access_token"
                    ), 1
                ).also {
                    it.newRow()
                        .add("result_code", 0)
                        .add("app_key", requestManager.appKey)
                        .add("app_secret", requestManager.appSecret)
                        .add("device_id", requestManager.deviceId)
                        .add("pack_id", requestManager.packId)
                        .add("new_sdk_version", "2.2.1.1")
                        .add("uid", uid)
                        .add("app_version", netConfig.appVersion.value)
                        .add("version_code", netConfig.versionCode.value)
                        .add("access_token", token)
                }
            }
            else -> {
                // Unknown URIs get a null cursor rather than an error row.
                return null
            }
        }
    }

    /**
     * Only match 1 has a MIME type; every other URI returns null.
     */
    override fun getType(uri: Uri): String? {
        return when (uriMatcher.value.match(uri)) {
            1 -> {
                "vnd.android.cursor.item.pay_params"
            }
            else -> {
                null
            }
        }
    }

    /**
     * insert returns null, and delete and update below report zero affected rows, so no data is
     * ever changed through this provider.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }


    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return 0
    }

    companion object {
        //只包含结果码的单行游标
        @JvmStatic
        fun resultCursor(resultCode: Int): MatrixCursor {
            return MatrixCursor(arrayOf("result_code"), 1).also {
                it.newRow()
                    .add("result_code", resultCode)
            }
        }
    }
}
