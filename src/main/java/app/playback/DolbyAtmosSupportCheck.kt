package app.playback

import com.ximalaya.ting.android.car.sdk.utils.canPlayDolbyAtmos

/** Whether the device has a Dolby Atmos (E-AC-3 JOC) decoder; SdkContext also honours force_block_dolby_atmos. */
class DolbyAtmosSupportCheck(private val sdkContext: SdkContext) : () -> Boolean {
    override fun invoke(): Boolean = sdkContext.context.canPlayDolbyAtmos()
}
