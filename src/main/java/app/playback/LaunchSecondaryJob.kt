/*
 * Reads whether the start flag is clear on the host's flags bus, then launches a NeedPaySender run
 * for the item and text on the secondary dispatcher without waiting for it to finish.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerHost
import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchSecondaryJob(
    private val host: PlayerHost,
    private val playable: PlayableItem,
    private val text: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Read in the caller's coroutine before the launch, so the sender gets the flag state at
        // call time.
        val hasSpatial = host.flagsBus.isCurrentFlagClear(PlayPauseFlagsBus.MASK_START)
        scope.launch(Dispatchers.secondary) {
            NeedPaySender(host, hasSpatial, playable, text).run()
        }
    }
}
