/*
 * Records 16 kHz mono 16-bit PCM from the microphone on a coroutine and passes each filled buffer
 * to the registered callback. onStart checks the permission and recording focus, builds an
 * AudioRecord, starts it with retries, then reads until cancelled or until a step fails. The
 * caller's deferred reports the outcome: false for cancellation and true for errors. Every
 * recording runs in the single scope owned by this instance, which cancel tears down. The callback
 * field is read again on each buffer.
 */
package com.ximalaya.ting.app.agent.record

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.ximalaya.ting.android.car.sdk.agent.QueueWithAudioFocus
import com.ximalaya.ting.app.agent.record.focus.IRecordFocusChangeListener
import com.ximalaya.ting.app.agent.record.focus.RecordFocusManagerFactory
import com.ximalaya.ting.base.utils.log.XMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class DefaultRecord(val context: Context) : IReCord {

    /**
     * The scope has a plain Job and no dispatcher, so launched work runs on Dispatchers.Default.
     * Cancelling this scope cancels every recording started from it.
     */
    private val mScope = CoroutineScope(Job())

    override fun onStart(
        queue: QueueWithAudioFocus, focusListen: IRecordFocusChangeListener, deferred: CompletableDeferred<Boolean>
    ) {
        mScope.launch {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                XMLog.i(TAG, "startRecord: No recording permission")
                deferred.complete(true)
                return@launch
            }
            // A null focus manager does not block recording; only an explicit false does. On both
            // early returns the deferred is completed with true, as for other errors.
            if (RecordFocusManagerFactory.getRecordFocusManager()?.requestRecordFocus(focusListen) == false) {
                XMLog.i(TAG, "startRecord: No recording focus")
                deferred.complete(true)
                return@launch
            }

            // 使用 AudioRecord 进行原始音频录制，以便实时获取音频数据
            val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT) * BUFFER_SIZE_FACTOR
            val audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize)
            // The read buffer is the same size as the record buffer. For example, a minimum of
            // 1280 bytes gives 2560 bytes, which at 32000 bytes per second (16000 samples of 2
            // bytes) holds 80 ms of audio.
            val buffer = ByteArray(bufferSize)

            // Cancellation can arrive in the retry delay, in ensureActive or in withContext; it
            // completes the deferred with false and is rethrown, so the coroutine ends as
            // cancelled. Any other exception, such as a start failure after all retries or a
            // negative read result, completes the deferred with true.
            try {
                startRecordingWithRetry(audioRecord)
                readRecordData(audioRecord, buffer)
                audioRecord.stop()
            } catch (e: Exception) {
                if (e is CancellationException) {
                    XMLog.i(TAG, "stop record")
                    deferred.complete(false)
                    throw e
                } else {
                    deferred.complete(true)
                    XMLog.e(TAG, e.stackTraceToString())
                }
            } finally {
                // Runs on every exit path, so the native recorder is freed whether reading ended
                // by cancellation or by an error.
                audioRecord.release()
            }
        }
    }

    /**
     * Stops the read loop at its next ensureActive or suspension point.
     */
    override fun cancel() {
        mScope.cancel()
    }

    private var mCallback: RecordTask.Callback? = null

    override fun setRecordCallback(callback: RecordTask.Callback) {
        mCallback = callback
    }

    /**
     * 读取音频数据
     */
    private suspend fun readRecordData(audioRecord: AudioRecord, byteArray: ByteArray) = withContext(Dispatchers.IO) {
        // Reading runs on the IO dispatcher because AudioRecord.read blocks until data is
        // available.
        while (true) {
            ensureActive()
            val bytesRead = audioRecord.read(byteArray, 0, byteArray.size)
            if (bytesRead < 0) {
                throw IllegalStateException("audioRecord.read failed: $bytesRead")
            }
            // The same buffer is refilled on the next pass, so the callback must use or copy it
            // before returning. A negative error code from read ends the loop by throwing.
            mCallback?.onRecord(byteArray, 0, bytesRead)
        }
    }

    /**
     * 在录制失败时尝试再次启动录制
     */
    private suspend fun startRecordingWithRetry(audioRecord: AudioRecord) {
        var currentRetryAttempts = 0
        val maxRetryAttempts = 5

        // Each attempt waits 100 ms first, so five failed attempts take at least 500 ms before the
        // final throw.
        while (currentRetryAttempts < maxRetryAttempts) {
            XMLog.i(TAG, "Waiting 100ms before starting recording (attempt ${currentRetryAttempts + 1})")
            delay(100)

            try {
                audioRecord.startRecording()
                XMLog.i(TAG, "audioRecord.startRecording() succeed at attempt ${currentRetryAttempts + 1}")
            } catch (e: IllegalStateException) {
                XMLog.e(TAG, "audioRecord.startRecording() happen exception at attempt ${currentRetryAttempts + 1}", e)
            }

            // An attempt succeeds only when recordingState reports recording. An
            // IllegalStateException from startRecording is logged and counted as a failed attempt.
            if (audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                XMLog.i(TAG, "Recording started successfully")
                return
            }

            currentRetryAttempts++
        }

        XMLog.e(TAG, "Recording failed after $currentRetryAttempts attempts")
        throw IllegalStateException("Failed to start recording after $currentRetryAttempts attempts")
    }

    /**
     * The same three format constants go to both getMinBufferSize and the AudioRecord constructor,
     * so the buffer size matches the stream format.
     */
    companion object {
        const val TAG = "DefaultRecord"
        private const val SAMPLE_RATE = 16000// 音频采样率 16kHz
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO // 单声道
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT // 16位采样
        // buffer的大小是最小Size的N倍，N取2
        private const val BUFFER_SIZE_FACTOR = 2
    }

}
