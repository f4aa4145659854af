/*
 * Starts the client's per-second ticker from a suspending context.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper

private suspend fun InitClientAction(client: PlayerWrapper) {
    client.runSecondTicker()
}
