package app.playback

import com.ximalaya.ting.android.car.sdk.utils.getMMKVV2

class MmkvSupplier(private val host: SdkContext) {
    /**
     * Uses the application context, so no shorter-lived context is held.
     */
    operator fun invoke() = getMMKVV2(host.context.applicationContext)
}
