/*
 * Adapts a TTSFragment's in-memory audio bytes into a Media3 DataSource, so that a
 * ProgressiveMediaSource can play them as MPEG audio while they are still arriving. The player
 * pulls data through read, which drains the fragment. open reports an unknown length and the URI
 * is empty, so playback is driven only by what read returns.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.tts

import android.net.Uri

import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource

@OptIn(UnstableApi::class)
class TTSDataSource(val ttsFragment: TTSFragment) : DataSource {
    /**
     * The factory always returns this same instance, so the media source reads from this fragment.
     * The item carries the fragment's tag, which the player's transition listener reads.
     */
    val mediaSource by lazy {
        ProgressiveMediaSource.Factory { this }.createMediaSource(
            MediaItem.Builder().setUri(Uri.EMPTY).setTag(ttsFragment.tag)
                .setMimeType(MimeTypes.AUDIO_MPEG).build()
        )
    }

    override fun addTransferListener(transferListener: TransferListener) {}

    override fun open(dataSpec: DataSpec): Long {
        // -1 is Media3's unset length, so the extractor keeps reading until read reports end of
        // input.
        return -1
    }

    override fun getUri(): Uri? {
        return Uri.EMPTY
    }

    override fun close() {

    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val read = ttsFragment.read(buffer, offset, length)
        // Okio returns -1 for an empty buffer. Examples: (512, false) returns 512, (-1, false)
        // returns 0 so the player polls again, and (-1, true) ends the stream.
        return if (read.first > 0) {
            read.first
        } else if (read.second.not()) {
            0
        } else {
            -1
        }
    }
}
