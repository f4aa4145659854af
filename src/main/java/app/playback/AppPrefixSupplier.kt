/*
 * Builds a prefix from the provider context's package name followed by ".xm.p"; a null context
 * yields "null.xm.p".
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.params.PProvider

// 获取包名前缀
class AppPrefixSupplier(private val provider: PProvider) : () -> String {
    override fun invoke(): String {
        val context = provider.context
        return context?.packageName + ".xm.p"
    }
}
