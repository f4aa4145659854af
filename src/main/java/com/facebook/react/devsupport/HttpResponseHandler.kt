package com.facebook.react.devsupport

import okhttp3.Response

/**
 * The HTTP task an app.network.HttpCallback reports an okhttp call to: onFailure(code, message)
 * when it failed, onResponse(response) with the answer.
 */
interface HttpResponseHandler {
    fun onFailure(code: Int, message: String?)

    fun onResponse(response: Response)
}
