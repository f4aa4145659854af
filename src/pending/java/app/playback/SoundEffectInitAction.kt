/*
 * Refreshes the player host's controller whenever invoke is called.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost

class SoundEffectInitAction(private val manager: PlayerHost) {
    fun invoke () {
        manager.controller.refresh()
    }
}
