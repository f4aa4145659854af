package app.playback

import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.android.car.sdk.utils.getStringOrNull

/**
 * Supplies the media session tag from the owner's bundle, computed again on every call.
 */
class SessionTagProvider(private val owner: ServiceLocator) : () -> String {
    override fun invoke(): String {
        // A non-blank string tag wins; otherwise an int tag under the same key is used
        val tag = ServiceLocator.getBundle(owner)?.getStringOrNull("XMSDK_MEDIA_SESSION_TAG")
            ?.takeIf { it.isNotBlank() }
            ?: ServiceLocator.getBundle(owner)?.getIntOrNull("XMSDK_MEDIA_SESSION_TAG")?.toString()
        // Falls back to a fixed tag when there is no bundle or neither form of the key is set.
        return tag ?: "ACME-MEDIA-PLAYER"
    }
}
