/*
 * Pairs a media metadata item with its optional media description.
 */
package app.playback

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

data class MetadataWrapper(
    val metadata: MediaMetadataCompat,
    val description: MediaDescriptionCompat?,
)
