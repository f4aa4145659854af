/*
 * Posts e(player, 20) to the player's work handler only when the value changes; equal values,
 * including two nulls, post nothing.
 */
package app.playback

import androidx.appcompat.widget.e

class StringChangeNotifier(private val player: AccountManager) : (String?, String?) -> Unit {
    override fun invoke(oldVal: String?, newVal: String?) {
        if (oldVal != newVal) {
            val action = e(player, 20)
            player.workHandler.post(action)
        }
    }
}
