/*
 * Supplies the host application context's MMKV store, fetched again on each invocation.
 */
package app.playback

import com.tencent.mmkv.MMKV
import com.ximalaya.ting.android.car.sdk.utils.getMMKVV2

class MmkvSupplier(private val host: SdkContext) : () -> MMKV {
    override operator fun invoke() = host.context.applicationContext.getMMKVV2()
}
