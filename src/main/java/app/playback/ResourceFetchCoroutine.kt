/*
 * Handles a failed resource fetch: it clears the player's media items on the secondary dispatcher
 * and resets the player with error -14.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import com.ximalaya.ting.android.car.sdk.utils.secondary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResourceFetchCoroutine(
    private val controller: PlayerWrapper,
    private val item: PlayableItem?
) {
    fun run() {
        val host = controller.host
        host.sdkContext.scope.launch(
            context = Dispatchers.secondary
        ) {
            controller.player.clearMediaItems()
        }
        // The launched clear is not awaited, so this reset may run before it finishes.
        PlayerReset.reset(controller, SdkError(-14, "\u83b7\u53d6\u64ad\u653e\u8d44\u6e90\u5931\u8d25"))
    }
}
