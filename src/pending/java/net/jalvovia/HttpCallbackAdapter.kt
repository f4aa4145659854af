/*
 * Uses one class for several callback roles, chosen by type. target holds the object for that role
 * and is cast to it on each use. Type 1 checks whether the React Native packager is running, over
 * OkHttp. In onFailure and onResponse, every other type treats target as an RNConfigManager. The
 * ResultSink methods forward to target as an HttpCallback, and type 0 shows a cancellation flag in
 * toString.
 */
package net.jalvovia

import app.log.AppLog
import app.network.HttpCallback
import app.playback.DecodeRequest
import app.playback.ErrorMessages
import app.playback.ResultSink
import ai.connection.ConnectionHub
import com.facebook.react.devsupport.interfaces.PackagerStatusCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import responses.HttpResponseWrapper
import rn.config.RNConfigManager
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class HttpCallbackAdapter private constructor(val type: Int, var target: Any?) : Callback, ResultSink {

    /**
     * Type 4 gets a new ConcurrentHashMap as its target; other types start with a null target.
     */
    constructor(type: Int) : this(type, if (type == 4) ConcurrentHashMap<Any?, Any?>() else null)

    /**
     * Same as the primary constructor, with the arguments in the opposite order.
     */
    constructor(target: Any?, type: Int) : this(type, target)

    /**
     * Builds a type 3 adapter whose target is a new, empty mutable list.
     */
    constructor(sdkContext: ConnectionHub) : this(3, mutableListOf<MutableMap<String, Any?>>().apply {
        HashMap<String, Any?>()
        HashMap<String, Any?>()
        HashMap<String, Any?>()
        HashMap<String, Any?>()
    })

    override fun toString() = when (type) {
        // Type 0 expects a CancellationFlag target; every other type uses the default toString.
        0 -> "${javaClass.name}@${Integer.toHexString(hashCode())}[cancellationRequested=${(target as CancellationFlag).isCancelled()}]"
        else -> super.toString()
    }

    /**
     * The message sent on is looked up from code alone.
     */
    override fun onStatusChanged(code: Int, errorKey: String) {
        (target as HttpCallback).onError(code, ErrorMessages.messageFor(code))
    }

    override fun onEvent(aq: DecodeRequest) {
        (target as HttpCallback).dispatch(aq)
    }

    /**
     * The incoming text is not passed on; the callback gets the message that ErrorMessages gives
     * for code 10014.
     */
    override fun onText(t: String) {
        (target as HttpCallback).onErrorMessage(ErrorMessages.messageFor(10014))
    }

    override fun onFailure(call: Call, e: IOException) {
        when (type) {
            1 -> {
                AppLog.warn(LOG_TAG, "The packager does not seem to be running as we got an IOException requesting its status: ${e.message}")
                (target as PackagerStatusCallback).onPackagerStatusFetched(false)
            }
            else -> (target as RNConfigManager).onRefreshFailed(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        when (type) {
            1 -> {
                val packagerStatusCallback = target as PackagerStatusCallback
                // Each failure path closes the response and reports false; only a body that is
                // exactly "packager-status:running" reports true.
                if (!response.isSuccessful) {
                    AppLog.error(LOG_TAG, "Got non-success http code from packager when requesting status: ${response.code}")
                    response.close()
                    packagerStatusCallback.onPackagerStatusFetched(false)
                    return
                }
                val responseBody = response.body
                if (responseBody == null) {
                    AppLog.error(LOG_TAG, "Got null body response from packager when requesting status")
                    response.close()
                    packagerStatusCallback.onPackagerStatusFetched(false)
                    return
                }
                // string() reads the whole body and closes it, so no explicit close is needed
                // after it.
                val body = responseBody.string()
                if ("packager-status:running" == body) {
                    packagerStatusCallback.onPackagerStatusFetched(true)
                } else {
                    AppLog.error(LOG_TAG, "Got unexpected response from packager when requesting status: $body")
                    packagerStatusCallback.onPackagerStatusFetched(false)
                }
            }
            else -> {
                val RNConfigManager = target as RNConfigManager
                if (response == null) {
                    RNConfigManager.onRefreshFailed(Exception("no response"))
                } else {
                    try {
                        // Exceptions thrown while handling the response go to onRefreshFailed, so
                        // the caller of onResponse does not see them.
                        RNConfigManager.onRefreshResponse(HttpResponseWrapper(response))
                    } catch (e2: Exception) {
                        RNConfigManager.onRefreshFailed(e2)
                    }
                }
            }
        }
    }
    companion object {
        private const val LOG_TAG = "ReactNative"
    }
}
