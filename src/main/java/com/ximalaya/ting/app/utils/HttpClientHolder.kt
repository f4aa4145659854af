package com.ximalaya.ting.app.utils

import okhttp3.OkHttpClient

/**
 * One OkHttpClient the app's plain page fetches share.
 */
object HttpClientHolder {
    val okHttpClient: OkHttpClient by lazy { OkHttpClient() }
}
