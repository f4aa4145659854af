/*
 * Builds a log line from a metadata's title and duration, read each time it is invoked.
 */
package app.playback

import android.support.v4.media.MediaMetadataCompat

class MetadataDescriber(private val metadata: MediaMetadataCompat) : () -> Any? {
    override fun invoke() =
        "setMetadata:${metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)},duration:${metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)}"
}
