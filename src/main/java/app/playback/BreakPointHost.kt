package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost

/** What BreakPointManager is attached to: the player host of its SdkContext. */
internal interface BreakPointHost {
    fun getConfig(): PlayerHost
}
