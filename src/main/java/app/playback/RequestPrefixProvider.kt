/*
 * Builds a request prefix from the provider's context package name, so a package pkg gives
 * "pkg.xm.request".
 */
package app.playback

import android.content.Context

import com.ximalaya.ting.android.car.sdk.SpecialRequestProvider

/**
 * 提供请求相关的前缀
 */
class RequestPrefixProvider(private val provider: SpecialRequestProvider) : () -> String {
    override fun invoke(): String {
        val context: Context? = provider.context
        // If the context is null, the template produces "null.xm.request".
        return "${context?.packageName}.xm.request"
    }
}
