/*
 * Builds a new PlaybackContext from two fields of the source each time it is invoked.
 */
package app.playback

import com.ximalaya.ting.android.car.sdk.obfuscation.am

class SourceStateLambda(private val source: am) : () -> PlaybackContext {
    override fun invoke(): PlaybackContext {
        return PlaybackContext(source.g, source.m)
    }
}
