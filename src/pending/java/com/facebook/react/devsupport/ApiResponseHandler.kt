/*
 * Serves as a join callback, as a Retrofit callback for a User request, and as a handler for raw
 * login responses, all built on one target field whose type depends on the constructor used. Each
 * method casts target to the type it needs: HeartbeatCallback for the join and login paths, or
 * ResultReceiver for the Retrofit path. The join callbacks reach a SocketConnManager through
 * HeartbeatCallback, then ReaderTask, then its payload, and set its connection state. The Retrofit
 * callbacks report to the ResultReceiver as bundles. The login handlers send errors through
 * ResponseDispatch.delivery or post a LoginResultTask to its main-thread handler.
 */
package com.facebook.react.devsupport

import android.os.ResultReceiver
import android.text.TextUtils
import android.util.Log

import com.ximalaya.ting.android.car.sdk.request.bean.User
import com.ximalaya.ting.android.car.sdk.script.errorBundle
import com.ximalaya.ting.android.car.sdk.script.sendError
import com.ximalaya.ting.android.car.sdk.script.sendSuccess
import com.ximalaya.ting.android.car.sdk.script.successBundle

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import app.login.BundleHandler
import app.playback.ImConnState
import app.playback.DebugLog
import app.playback.HeartbeatCallback
import app.playback.JoinCallback
import app.playback.LoginResultTask
import app.playback.MainThreadPoster
import app.playback.ResponseDispatch
import app.playback.ResponseUtils
import app.playback.SocketConnManager
import app.reactnative.ReaderTask

import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback

class ApiResponseHandler : JoinCallback, Callback<User> {
    /**
     * Every method casts this field, so an object built with the wrong constructor throws
     * ClassCastException when that method runs.
     */
    @JvmField
    val target: Any?

    constructor() : super() {
        target = ConcurrentHashMap<Any, Any>()
    }

    /**
     * The form to use for the join callbacks and for handleFailure and handleResponse, which all
     * need a HeartbeatCallback.
     */
    constructor(callback: HeartbeatCallback?, parser: BundleHandler?) : super() {
        target = callback
    }

    constructor(onLoginResultCallBack: Any?) : super() {
        this.target = onLoginResultCallBack
    }

    override fun onFail(code: Int, message: String?) {
        val onLoginResultCallBack = target as HeartbeatCallback
        // Codes 10018 and 10019 set KICK_OUT, which the log text says blocks relogin; any other
        // code, such as 500, returns the manager to IM_IDLE.
        if (code == 10018 || code == 10019) {
            val manager = ((onLoginResultCallBack.target as ReaderTask).payload as SocketConnManager)
            manager.updateState(ImConnState.KICK_OUT)
            DebugLog.d(manager.tag, "Join AppBuz Fail! Forbid Relogin", false)
        } else {
            val manager2 = ((onLoginResultCallBack.target as ReaderTask).payload as SocketConnManager)
            manager2.updateState(ImConnState.IM_IDLE)
            DebugLog.d(manager2.tag, "Join AppBuz Fail!", false)
        }
    }

    override fun onSuccess() {
        val manager = ((target as HeartbeatCallback).target as ReaderTask).payload as SocketConnManager
        manager.updateState(ImConnState.CONNECTED)
        DebugLog.d(manager.tag, "Join AppBuz Done!", false)
    }

    override fun onFailure(call: Call<User>, t: Throwable) {
        // With the nullable cast, a null target drops the failure without reporting it; otherwise
        // it is reported as -5 with the stack trace as text.
        val a = target as ResultReceiver?
        if (a != null) {
            sendError(a,
                    errorBundle(-5, "未知错误", null, Log.getStackTraceString(t)))
        }
    }

    override fun onResponse(call: Call<User>, response: retrofit2.Response<User>) {
        val user = ResponseUtils.extractBody(call, response) as User?
        val a = target as ResultReceiver?
        if (user == null || user.id == 0L) {
            if (a != null) {
                val code = response.raw().code().toString()
                val c1 = response.errorBody()
                sendError(a,
                        errorBundle(-2, "请求失败", null, null, code, c1?.string() ?: ""))
            }
        } else if (a != null) {
            sendSuccess(a, successBundle(user))
        }
    }

    fun handleFailure(code: Int, body: String?) {
        val callback = target as HeartbeatCallback
        // A null or empty body leads to the generic message with the original code.
        if (TextUtils.isEmpty(body)) {
            ResponseDispatch.delivery.deliverError(code, "网络请求失败", callback)
            return
        }
        try {
            val json = JSONObject(body!!)
            var newCode = code
            // This applies only when "ret" or "alert" is present; for example, {"ret":5,"msg":"x"}
            // gives (5, "x"), while {"alert":1} keeps the code and uses the default message.
            if (json.has("ret") || json.has("alert")) {
                if (json.has("ret")) {
                    newCode = json.optInt("ret", 603)
                }
                try {
                    ResponseDispatch.delivery.deliverError(newCode, json.optString("msg", "网络请求失败"), callback)
                    return
                } catch (e: Exception) {
                    // If the first delivery throws, it is tried once more and the exception is
                    // then printed.
                    ResponseDispatch.delivery.deliverError(newCode, json.optString("msg", "网络请求失败"), callback)
                    e.printStackTrace()
                    return
                }
            }
        } catch (e: JSONException) {
            // Not JSON: the raw body is reported below.
        }
        // This point is reached for valid JSON without "ret" or "alert" and for text that is not
        // JSON; both report the raw body with the original code.
        ResponseDispatch.delivery.deliverError(code, body, callback)
    }

    fun handleResponse(response: Response) {
        val callback = target as HeartbeatCallback
        var exception: Exception? = null
        var str = ""
        try {
            str = response.body()!!.string()
        } catch (e: Exception) {
            // Exceptions other than IOException are wrapped, with the message prefixed by
            // "cause:"; a null body also ends up here.
            exception = if (e is IOException) {
                e
            } else {
                IOException("cause:" + e.message)
            }
        }
        if (exception == null) {
            try {
                val json = JSONObject(str)
                val ret = json.optInt("ret", -1)
                // A nonzero "ret" is an error; {"ret":0} or a missing "ret" goes on to parsing the
                // login result.
                if (json.has("ret") && ret != 0) {
                    ResponseDispatch.delivery.deliverError(ret, json.optString("msg", "网络请求失败"), callback)
                    return
                } else {
                    val loginResponse = BundleHandler.parseLoginResponse(str)
                    response.headers()
                    (ResponseDispatch.delivery.executor as MainThreadPoster).handler.post(LoginResultTask(loginResponse, callback))
                    return
                }
            } catch (e: Exception) {
                // Retry handing the parsed login result to the main thread before reporting an error.
                try {
                    e.printStackTrace()
                    val loginResponse = BundleHandler.parseLoginResponse(str)
                    response.headers()
                    (ResponseDispatch.delivery.executor as MainThreadPoster).handler.post(LoginResultTask(loginResponse, callback))
                    return
                } catch (e2: Exception) {
                    exception = e2
                }
            }
        }
        // This is reached only after an exception, and every success path has already returned.
        Log.d("bd", "response json str:" + str)
        if (!TextUtils.isEmpty(exception!!.message)) {
            // Each error here uses code 603, with the exception message when it is not empty.
            ResponseDispatch.delivery.deliverError(603, exception.message, callback)
        } else {
            ResponseDispatch.delivery.deliverError(603, "网络请求失败", callback)
        }
    }
}
