/*
 * Builds a purchase-staging link for one purchase type and reports it to an optional
 * ResultReceiver. invoke gets the session's SdkContext, runs stage, and turns any exception thrown
 * there into an error bundle with code -5. The Boolean in the resulting pair chooses between
 * sendSuccess and sendError. stage checks the type and target, refreshes the access token, posts a
 * staging request, then adds the returned id, type and sku to a URL. Every early failure goes
 * through fail with code -1 for bad input or -5 for token and network problems.
 */
package app.playback

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.AdvanceApiImpl
import com.ximalaya.ting.android.car.sdk.request.bean.H5OrderStagingParameters
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.request.toErrorPair
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

internal class PurchaseStagingJob(
    private val purchaseType: Int,
    private val receiver: ResultReceiver?,
    private val requestContext: AdvanceApiImpl,
    private val holder: SessionHolder,
    private val targetId: String?,
) {
    suspend operator fun invoke() {
        // Uses the stored context if it is already set; otherwise suspends until
        // connectionDeferred completes.
        val sdkContext = holder.sdkContext ?: holder.connectionDeferred.await()
        val result = try {
            stage(sdkContext)
        } catch (e: Exception) {
            e.printStackTrace()
            failureResult(
                errorBundle(-5, "未知错误", stackTrace = Log.getStackTraceString(e)),
            )
        }
        // A true first element marks success, and the same Bundle is then sent through the
        // matching receiver method.
        if (result.first) {
            receiver?.sendSuccess(result.second)
        } else {
            receiver?.sendError(result.second)
        }
    }

    private suspend fun stage(sdkContext: SdkContext): Pair<Boolean, Bundle> {
        val userInfoManager = sdkContext.deviceInfo
        val config = sdkContext.sessionConfig
        var albumId: Long? = null
        var trackId: Long? = null
        var type: String? = null
        var skuId: String? = null
        // Types 0 to 3 ignore targetId, and type 0 adds no type parameter; type 4 uses targetId as
        // the sku, and type 5 parses it as a URI. Any other value fails with -1.
        when (purchaseType) {
            0 -> {}
            1 -> type = "main"
            2 -> type = "child"
            3 -> type = "master"
            4 -> {
                if (targetId.isNullOrBlank()) {
                    return fail(requestContext, -1, "id不能为空")
                }
                type = "sku"
                skuId = targetId
            }
            5 -> {
                if (targetId.isNullOrBlank()) {
                    return fail(requestContext, -1, "id不能为空")
                }
                val uri = Uri.parse(targetId)
                albumId = uri.albumId?.toLongOrNull()
                // A missing or non-numeric album id is rejected, while the track id may stay null.
                if (albumId == null) {
                    return fail(requestContext, -1, "未获取到专辑ID")
                }
                trackId = uri.trackId?.toLongOrNull()
            }
            else -> return fail(requestContext, -1, "不支持的购买类型")
        }

        // A thrown exception, a null result and a false first element all end in the same -5
        // failure.
        val token = try {
            userInfoManager.refreshAccessToken(
                requestSource = RequestSource.AUTO_OPERATION,
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return fail(requestContext, -5, "refresh token failed")
        }
        if (token == null || !token.first) {
            return fail(requestContext, -5, "refresh token failed")
        }

        // The access token is read only after a successful refresh; only album and track ids are
        // sent, while type and sku go into the URL.
        val request = H5OrderStagingParameters(
            config.appKey,
            userInfoManager.accessToken,
            trackId,
            albumId,
        )
        val body = H5OrderStagingParameters.PostBody(request)
        val response = config.stagingApi.stageOrder(body).execute()
        // Non-successful HTTP responses are converted by toErrorPair instead of fail.
        if (!response.isSuccessful) {
            return response.toErrorPair()
        }
        val bean = response.body() ?: return fail(
            requestContext,
            -5,
            "reponse body is null",
        )
        val xmData = bean.id
        if (xmData.isNullOrBlank()) {
            return fail(requestContext, -5, "staging id is null")
        }
        // With staging id abc, type 4 and sku 42, the query becomes k=abc&type=sku&productId=42;
        // type 0 yields only k=abc.
        val url = Uri.parse("https://m.audio.example/gatekeeper/car-purchase/").buildUpon().run {
            appendQueryParameter("k", xmData)
            if (!type.isNullOrBlank()) {
                appendQueryParameter("type", type)
            }
            if (!skuId.isNullOrBlank()) {
                appendQueryParameter("productId", skuId)
            }
            build().toString()
        }
        // The URL goes under xm_data, next to the expiry value from the response.
        return successResult(
            successBundle(
                null,
                bundleOf(
                    "xm_data" to url,
                    "expire_time" to bean.expireSeconds,
                ),
            ),
        )
    }

    private fun fail(
        requestContext: AdvanceApiImpl,
        errorCode: Int,
        errorMessage: String,
    ): kotlin.Pair<Boolean, Bundle> {
        // The requestContext parameter is always passed the class's own field of the same name.
        return requestContext.errorPair(errorCode, errorMessage)
    }
}
