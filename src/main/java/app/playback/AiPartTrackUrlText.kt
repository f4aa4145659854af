package app.playback

import android.net.Uri

/**
 * ai part track 播放地址的描述
 *
 * @property url Uri
 */
internal class AiPartTrackUrlText(private val url: Uri) : () -> String {
    /**
     * The string is built only when invoked, so an unused description costs nothing.
     */
    override fun invoke(): String = "ai part track url:$url"
}
