/*
 * Adapts one untyped `callback` object to both OkHttp's `Callback` and `ResultSink`, so the caller
 * must store the type matching the interface that will be invoked. The OkHttp methods cast it to
 * `HttpResponseHandler` and turn IO failures and HTTP statuses of 400 or more into
 * `onFailure(code, message)` calls. The `ResultSink` methods cast it to a coroutine `Continuation`
 * and either resume it with a `DecodeError` or hand it to `LoginResultTask` on the shared app
 * scope. A mismatched callback type fails with `ClassCastException` at the cast.
 */
package app.network

import android.text.TextUtils
import app.playback.AppScopeHolder
import app.playback.DecodeError
import app.playback.DecodeRequest
import app.playback.LoginResultTask
import app.playback.ResultSink
import com.ximalaya.pubsubsdk.http.RequestResult
import com.facebook.react.devsupport.HttpResponseHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class HttpCallback(var callback: Any? = null) : Callback, ResultSink {

    override fun onError(code: Int, message: String?) {
        val continuation = callback as Continuation<Any?>
        // A null message becomes "GetLocalError", so the continuation always receives a non-null
        // error text.
        continuation.resume(DecodeError(code, message ?: "GetLocalError"))
    }

    override fun onFailure(call: Call, e: IOException) {
        // With no handler set, a network failure is silently dropped.
        val task = callback as HttpResponseHandler? ?: return
        val errMsg = e.message
        // A null or empty exception message falls back to a fixed text, and every transport
        // failure is reported with code 604.
        val msg = if (TextUtils.isEmpty(errMsg)) "网络请求失败" else errMsg
        task.onFailure(604, msg)
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        val task = callback as HttpResponseHandler?
        if (task == null) {
            // Even with nobody to notify, the body is closed so the connection is released.
            response.body!!.close()
            return
        }
        // Any status of 400 or more is an error, and its whole body is read as a string.
        if (response.code >= 400) {
            val body: String = try {
                response.body!!.string()
            } catch (e: Exception) {
                // Non-IO exceptions are wrapped, so only `IOException` leaves this method, as
                // declared.
                if (e is IOException) {
                    throw e
                } else {
                    throw IOException("cause:${e.message}")
                }
            }
            // A body containing "ret" is passed through as the message, for example
            // `onFailure(500, body)`. Otherwise the message is a fixed text with the status
            // appended.
            if (!TextUtils.isEmpty(body) && body.contains("ret")) {
                task.onFailure(response.code, body)
            } else {
                task.onFailure(response.code, "网络请求失败(${response.code})")
            }
        } else {
            // The body is closed right after onResponse returns, so it must finish reading first.
            task.onResponse(response)
        }
        // This runs after both branches, so the handler must not keep the body for later reading.
        response.body!!.close()
    }

    override fun dispatch(request: DecodeRequest) {
        val scope = AppScopeHolder.scope
        val continuation = callback as Continuation<Any?>
        // The launch returns at once, and `LoginResultTask` runs later on `AppScopeHolder.scope`
        // with the continuation.
        scope.launch { LoginResultTask(request, continuation as Continuation<RequestResult<*>>).run() }
    }

    override fun onErrorMessage(message: String) {
        val continuation = callback as Continuation<Any?>
        // Every message-only error is resumed with the fixed code 10014.
        continuation.resume(DecodeError(10014, message))
    }

    companion object {
        @JvmField
        var sharedInstance: HttpCallback? = null
    }
}
