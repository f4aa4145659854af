/*
 * Bridges JavaScript GET and POST calls to a native HTTP client. getRequest and postRequest check
 * the incoming map, take out the url and the optional isPay flag, and pass them to request.
 * request runs on the IO dispatcher, adds a screen_type entry to the params and asks HttpUtil for
 * a flow of results. Each emitted result resolves the JavaScript promise, and a failure inside the
 * flow rejects it.
 */
package com.ximalaya.reactnative.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.ximalaya.reactnative.spec.NativeHttpSpec
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.reactnative.util.HttpUtil
import com.ximalaya.ting.reactnative.util.RNUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class NativeHttpModule(reactContext: ReactApplicationContext) : NativeHttpSpec(reactContext) {
    private val KEY_URL = "url"
    private val KEY_HEADER = "header"
    private val KEY_DATA = "data"
    private val KEY_DATATYPE = "dataType"
    private val KEY_TIMEOUT = "timeout"
    private val KEY_IS_PAY = "isPay"

    internal val TAG: String = "NativeHttpModule"

    override fun getRequest(map: ReadableMap, promise: Promise) {
        val requestMap: MutableMap<String, String> = mutableMapOf()
        if (RNUtils.isDebug()) {
            RNUtils.logd(TAG, "get: $map")
        }
        // A missing key and an explicit null are both rejected with code "param error" before any
        // request starts, so the url read below is known to be present.
        if (!map.hasKey(KEY_URL) || map.isNull(KEY_URL)) {
            RNUtils.loge(TAG, "get:  url is empty")
            promise.reject("param error", "url is empty")
            return
        }

        requestMap[KEY_URL] = map.getString(KEY_URL)!!
        // isPay counts as false when it is absent or null. At this point the params map passed on
        // holds only the url, under the key "url".
        val isPayApi = map.hasKey(KEY_IS_PAY) && !map.isNull(KEY_IS_PAY) && map.getBoolean(KEY_IS_PAY)
        request("GET", requestMap[KEY_URL]!!, requestMap, isPayApi, promise)
    }

    /**
     * 用Native 发送post 方法
     * @param map
     * @param promise
     *
     */
    override fun postRequest(map: ReadableMap, promise: Promise) {
        if (RNUtils.isDebug()) {
            RNUtils.logd(TAG, "post: $map")

        }
        val requestMap: MutableMap<String, String> = mutableMapOf()
        if (!map.hasKey(KEY_URL) || map.isNull(KEY_URL)) {
            RNUtils.loge(TAG, "post:  url is empty")
            promise.reject("param error", "url is empty")

            return
        }

        requestMap[KEY_URL] = map.getString(KEY_URL)!!
        // The isPay rule and the params map are the same as in getRequest; only the method string
        // differs.
        val isPayApi = map.hasKey(KEY_IS_PAY) && !map.isNull(KEY_IS_PAY) && map.getBoolean(KEY_IS_PAY)
        request("POST", requestMap[KEY_URL]!!, requestMap, isPayApi, promise)
    }


    /**
     * 在 IO 线程发送请求，结果通过 promise 返回
     */
    fun request(method: String, path: String, params: MutableMap<String, String>, isPayApi: Boolean, promise: Promise) {
        CoroutineScope(Dispatchers.IO).launch {
            // screen_type is "1" in landscape and "2" otherwise. It is written into the caller's
            // map inside the coroutine, before sendRequest, so it goes out with every request.
            params.put("screen_type", if(ScreenUtil.isLandscape()) "1" else "2")
            if (RNUtils.isDebug()) {
                RNUtils.logd(TAG, "request: $method $path ")
            }

            // startTime is used only for the cost line logged in debug builds.
            val startTime = System.currentTimeMillis()

            val flowOfResult = HttpUtil.instance
                .sendRequest(path, method, params, isPayApi)
            // catch sees only exceptions thrown upstream in the flow. It rejects with code "error"
            // and the throwable's message, which may be null.
            flowOfResult.catch { cause: Throwable ->
                    RNUtils.logd(TAG, "request error: ${cause.message}")
                    promise.reject("error", cause.message)
                }.collect {
                    if (RNUtils.isDebug()) {
                        RNUtils.logd(TAG, "onResult: $it")
                        RNUtils.logd(TAG, "traceTime>>> request cost: ${System.currentTimeMillis() - startTime}, $path")
                    }
                    promise.resolve(it)
                }
        }
    }
}
