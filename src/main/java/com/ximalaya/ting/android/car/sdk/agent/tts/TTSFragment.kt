/*
 * Turns TTS audio that is pushed in chunks into an ExoPlayer progressive media source. A producer
 * calls write as bytes arrive and end when it is done. The player's loader pulls the bytes through
 * an in-memory DataSource backed by the same Okio buffer. A lock guards the buffer and the end
 * flag.
 */
package com.ximalaya.ting.android.car.sdk.agent.tts

import android.net.Uri

import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import java.util.concurrent.locks.ReentrantLock

import okio.Buffer

@OptIn(UnstableApi::class)
class TTSFragment(val tag: Any? = null) {
    private var isEnd = false
    private val lock = ReentrantLock()
    private val buffer = Buffer()
    private val dataSource = object : DataSource {
        override fun addTransferListener(transferListener: TransferListener) {}

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            lock.lock()
            try {
                val len = this@TTSFragment.buffer.read(buffer, offset, length)
                // Reads remove bytes from the buffer. An empty buffer yields 0 until end is
                // called, then -1.
                return if (len > 0) len else {
                    if (isEnd) -1 else 0
                }
            } finally {
                lock.unlock()
            }
        }

        override fun getUri(): Uri = Uri.EMPTY

        // -1 means the length is unknown, because data may still be arriving.
        override fun open(dataSpec: DataSpec): Long = -1
        override fun close() {}

    }

    fun end() {
        lock.lock()
        try {
            isEnd = true
        } finally {
            lock.unlock()
        }
    }

    internal val mediaSource: ProgressiveMediaSource
    fun write(data: ByteArray): Buffer {
        lock.lock()
        try {
            return buffer.write(data)
        } finally {
            lock.unlock()
        }
    }

    init {
        // The same DataSource is returned every time, so the bytes can be read only once.
        val dataSourceFactory = DataSource.Factory { dataSource }
        mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.Builder().setUri(Uri.EMPTY).setTag(tag).build())
    }
}
