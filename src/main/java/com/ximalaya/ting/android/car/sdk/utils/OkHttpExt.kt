/*
 * Gives an OkHttp client builder a connection pool that keeps at most five idle connections for
 * fifteen seconds.
 */
package com.ximalaya.ting.android.car.sdk.utils

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.shorConnectionPool(): OkHttpClient.Builder {
    return this.connectionPool(
        ConnectionPool(
            5, 15, TimeUnit.SECONDS,
        )
    )
}
