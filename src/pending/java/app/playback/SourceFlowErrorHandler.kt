/*
 * An error state is logged, state 3 is reported, the player is reset with error -9, flags 1 and 16
 * are added, and false is returned. Any other state returns true.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper

class SourceFlowErrorHandler(private val controller: PlayerWrapper) {
    fun handle(value: SourceState): Boolean {
        if (value is SourceError) {
            controller.logError("source flow error")
            PlayerWrapper.reportPlaybackState(controller, 3)
            PlayerReset.reset(controller, SdkError(-9, "source flow error"))
            val flags = controller.callback.flags
            flags.addFlags(1)
            flags.addFlags(16)
            return false
        }

        return true
    }
}
