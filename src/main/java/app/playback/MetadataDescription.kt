/*
 * Builds a log line lazily from the metadata, reading the title and duration only when invoked; a
 * missing duration reads as 0.
 */
package app.playback

import android.support.v4.media.MediaMetadataCompat

/**
 * setMetadata后的描述
 *
 * @property metadata MediaMetadataCompat
 */
internal class MetadataDescription(private val metadata: MediaMetadataCompat) : () -> String {

    override fun invoke(): String {
        val title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
        return "setMetadata:$title,duration:${metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)}"
    }
}
