/*
 * Streams PCM through a sound-effect Pipeline: callers push frames with queueInput, pull processed
 * frames with drainOutput and signal the end with endInput. One state field gates every call by
 * PipelineState order: queueInput, reInit and endInput act only while not above WORKING,
 * drainOutput while not above ENDING. Pipeline exceptions are logged and trigger release(true).
 */
package app.playback

import androidx.media3.common.C
import com.ximalaya.audalgs.hisound.Pipeline
import com.ximalaya.audalgs.hisound.PullInfo
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import ai.connection.BufferHolder
import app.playback.PipelineState.ENDING
import app.playback.PipelineState.ERROR
import app.playback.PipelineState.RELEASED
import app.playback.PipelineState.WORKING
import java.nio.ByteBuffer
import kotlin.math.min

class SoundEffectPipelineWrapper(
    private val formatConfig: SoundEffectFormatConfig,
    private var config: PipelineConfig,
) {
    private var state = WORKING

    private val audioFormat = formatConfig.audioFormat

    private val pipelineHolder = lazy(PipelineFactory)
    private val buffers = BufferHolder()

    /**
     * Frame counters; pushed frames become timestamps, e.g. 48000 frames at 48000 Hz is
     * 1_000_000_000 ns.
     */
    private var pushProcessedFrames = 0L
    private var pullProcessedFrames = 0L
    private var lastFramesDelta = 0L

    /**
     * Builds effect parameters from formatConfig, initialises and starts the pipeline, then
     * applies config through reInit.
     */
    init {
        runCatching {
            var formatParams = pipeline.createEffectsConfig(false)!!
            formatParams = formatConfig.withAudioParams(formatParams)
            pipeline.init(config.module, formatParams)
            pipeline.play()
            reInit(config)
        }.onFailure {
            XSDKLog.e("SoundEffectPipelineWrapper", it.stackTraceToString())
            release(true)
        }
    }

    val pipeline: Pipeline get() = pipelineHolder.value

    fun reInit(config: PipelineConfig) {
        if (state > WORKING) return
        XSDKLog.d("SoundEffectPipelineWrapper", "reInit config")
        this.config = config
        runCatching {
            pipeline.pause()
            pipeline.reinitModule(config.module, config.params)
            pipeline.play()
        }.onFailure {
            XSDKLog.e("SoundEffectPipelineWrapper", it.stackTraceToString())
            release(true)
        }
    }

    fun release(isError: Boolean) {
        // A failing native release is only logged; the state still changes.
        if (state >= RELEASED) return
        runCatching {
            pipeline.release()
        }.onFailure {
            XSDKLog.e("SoundEffectPipelineWrapper", it.stackTraceToString())
        }

        val newState = if (isError) ERROR else RELEASED
        XSDKLog.d("SoundEffectPipelineWrapper", "state changed:$state -> $newState")
        state = newState
    }

    /**
     * Pulls whole frames into buffer, capped by its remaining space: with 1000 bytes free and
     * 4-byte frames, 250 frames are requested. A null buffer leaves the scratch size uncapped and
     * the output is not copied anywhere. Returns true after a delivery or after pullPcm threw.
     */
    fun drainOutput(buffer: ByteBuffer?): Boolean {
        if (state > ENDING) return false
        val byteBuffer = buffers.byteBuffer
        byteBuffer.clear()
        if (buffer != null && buffer.remaining() < byteBuffer.remaining()) {
            byteBuffer.limit(byteBuffer.position() + buffer.remaining())
        }
        val sampleSize = audioFormat.bytesPerFrame
        val maxNumSamples = byteBuffer.remaining() / sampleSize
        if (maxNumSamples <= 0) return false

        var pullInfo: PullInfo
        try {
            pullInfo = pipeline.pullPcm(buffers.planes, byteBuffer.arrayOffset() + byteBuffer.position(), maxNumSamples, 0L)
        } catch (e: Throwable) {
            XSDKLog.e("SoundEffectPipelineWrapper", e.stackTraceToString())
            release(true)
            return true
        }
        // An empty pull with isEos stops and releases without error; any empty pull returns false.
        if (pullInfo.numSamples <= 0) {
            if (pullInfo.isEos) {
                runCatching { pipeline.stop() }.onFailure { XSDKLog.e("SoundEffectPipelineWrapper", it.stackTraceToString()) }
                release(false)
            }
            return false
        }

        byteBuffer.position(byteBuffer.position() + pullInfo.numSamples * audioFormat.bytesPerFrame)
        byteBuffer.flip()
        buffer?.put(byteBuffer)
        // Converts the nanosecond timestamp to frames, e.g. 500_000_000 ns at 48000 Hz is 24000,
        // and keeps its distance from frames already pulled.
        val nsDelta = pullInfo.timestamp * audioFormat.sampleRate / C.NANOS_PER_SECOND
        lastFramesDelta = nsDelta - pullProcessedFrames
        pullProcessedFrames += pullInfo.numSamples

        return true
    }

    /**
     * Pushes an empty end-of-stream marker stamped at the frames pushed so far; drainOutput still
     * works in ENDING.
     */
    fun endInput() {
        if (state > WORKING) return
        val newState = ENDING
        XSDKLog.d("SoundEffectPipelineWrapper", "state changed:$state -> $newState")
        state = newState

        runCatching {
            pipeline.pushPcm(buffers.planes, 0, 0, pushProcessedFrames * C.NANOS_PER_SECOND / audioFormat.sampleRate, true)
        }.onFailure {
            XSDKLog.e("SoundEffectPipelineWrapper", it.stackTraceToString())
            release(true)
        }
    }

    /**
     * Copies only whole frames that fit the scratch buffer: 1003 bytes with 4-byte frames copies
     * 1000 bytes, 250 frames. The trailing bytes stay in inputBuffer.
     */
    fun queueInput(inputBuffer: ByteBuffer) {
        if (state > WORKING) return
        buffers.byteBuffer.clear()
        val frameSize = audioFormat.bytesPerFrame
        val bytesToRead = min(buffers.byteBuffer.remaining(), inputBuffer.remaining()) / frameSize * frameSize
        val readStartIndex = buffers.byteBuffer.arrayOffset() + buffers.byteBuffer.position()
        inputBuffer.get(buffers.samples, readStartIndex, bytesToRead)
        buffers.byteBuffer.position(buffers.byteBuffer.position() + bytesToRead)

        val numSamples = bytesToRead / frameSize
        buffers.byteBuffer.flip()

        runCatching {
            pipeline.pushPcm(buffers.planes, buffers.byteBuffer.arrayOffset() + buffers.byteBuffer.position(), numSamples,
                pushProcessedFrames * C.NANOS_PER_SECOND / audioFormat.sampleRate)
        }.onFailure {
            XSDKLog.e("SoundEffectPipelineWrapper", it.stackTraceToString())
            release(true)
        }

        pushProcessedFrames += numSamples
    }
}
