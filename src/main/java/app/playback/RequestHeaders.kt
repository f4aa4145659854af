package app.playback

import android.content.Context
import okhttp3.Headers
import okhttp3.Request

/**
 * The headers of a signed OAuth request (absent from the tree; written from SignedParamsInterceptor,
 * its one caller): the request's own headers with a User-Agent naming the host package and the SDK
 * version.
 */
object RequestHeaders {
    fun build(context: Context, request: Request): Headers =
        request.headers.newBuilder()
            .set("User-Agent", "${context.packageName} XmCarSdk/2.2.1.1")
            .build()
}
