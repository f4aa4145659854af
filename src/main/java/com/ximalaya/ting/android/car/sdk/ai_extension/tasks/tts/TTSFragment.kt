/*
 * Holds TTS audio bytes that a producer writes and a reader drains, with one lock guarding both
 * the buffer and the end flag; end() marks that no more bytes will follow.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.tts

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import okio.Buffer

class TTSFragment(val tag: Any? = null) {
    private val lock = ReentrantLock()
    private var isEnd: Boolean = false;

    fun end() {
        lock.withLock {
            isEnd = true;
        }
    }

    private val buffer = Buffer()
    /**
     * This is the number of bytes still buffered, so it shrinks as read consumes data.
     */
    val wroteCount: Long
        get() = lock.withLock {
            buffer.size
        }
    var added: Boolean = false
    /**
     * The byte count and the end flag are taken under the same lock, so a reader never sees the
     * end flag before the last bytes.
     */
    fun read(data: ByteArray, offset: Int, length: Int): Pair<Int, Boolean> = lock.withLock {
        Pair(buffer.read(data, offset, length), isEnd)
    }

    fun write(data: ByteArray) = lock.withLock {
        buffer.write(data)
    }
}
