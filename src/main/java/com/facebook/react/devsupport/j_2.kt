package com.facebook.react.devsupport

import okhttp3.Response

/**
 * The HTTP task an app.network.HttpCallback reports an okhttp call to: a(code, message) when it
 * failed, b(response) with the answer.
 */
interface j_2 {
    fun a(code: Int, message: String?)

    fun b(response: Response)
}
