/*
 * Captures microphone audio as 16 kHz mono 16-bit PCM and streams it through a BaseQueue until it
 * is cancelled, stopped or hits a limit. onStart launches a coroutine that checks permission,
 * opens an AudioRecord and loops on the IO dispatcher. Audio read before the queue connects is
 * held in bufferBeforeConnect and flushed first once the queue connects. Each catch branch
 * completes the deferred: with false for cancellation or stop, exceptionally for errors.
 * stopCapture and onCancel both cancel mScope, and only the CancelByStopException branch sends the
 * end event.
 */
package com.ximalaya.ting.android.car.sdk.ai_extension.tasks.record

import android.Manifest.permission
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import com.ximalaya.ting.android.car.sdk.ai_extension.dto.directives.RecognizeResult
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.QueueException
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.BaseQueue
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.Buffer

/**
 * 默认录音任务
 * @param context context
 */
open class DefaultRecordTask(
    val context: Context,
) : BaseRecordTask() {

    /**
     * A plain Job with no dispatcher, so launch runs on Dispatchers.Default; cancelling this scope
     * is how onCancel and stopCapture end a recording.
     */
    private val mScope = CoroutineScope(Job())

    private val bufferBeforeConnect = Buffer()

    /**
     * Set by the first send, so the start event goes out once and the end event is sent only after
     * a start.
     */
    private var hasSentData = false

    /** 是否接受到识别结果 **/
    private var hasReceivedRecognizeResult = false

    /** 到目前值已经发送了多少数据 **/
    private var sentSize = 0

    override val itemFlag: String
        get() = "record"

    override fun onCancel() {
        mScope.cancel()
    }

    @RequiresPermission(permission.RECORD_AUDIO)
    override fun onStart(queue: BaseQueue, deferred: CompletableDeferred<Boolean>) {
        mScope.launch {
            // Permission is checked at run time too; without it the deferred fails with code -2
            // before any AudioRecord is created.
            if (ContextCompat.checkSelfPermission(context, permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                iLog("startRecord: No recording permission")
                deferred.completeExceptionally(QueueException(-2, "need record permission"))
                return@launch
            }

            // Twice the platform minimum; the read array has the same size, so one read returns at
            // most bufferSize bytes.
            val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT) * BUFFER_SIZE_FACTOR
            val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize)
            val byteArray = ByteArray(bufferSize)
            try {
                record.startRecording()
                readAndSendRecordData(queue, record, byteArray)
            } catch (e: CancelByStopException) {
                iLog("cancel by stop")
                if (hasSentData) {
                    sendEndRecordEvent(queue)
                }
                deferred.complete(false)
                // Rethrowing keeps the coroutine cancelled instead of treating the cancellation as
                // handled.
                throw e
            } catch (e: CancellationException) {
                iLog("stop record")
                deferred.complete(false)
                throw e
            } catch (e: QueueException) {
                eLog("catch queue exception")
                deferred.completeExceptionally(e)
            } catch (e: Exception) {
                // Any other failure, such as the IllegalStateException from a negative read, is
                // wrapped with code -4.
                deferred.completeExceptionally(QueueException(-4, cause = e))
            } finally {
                // Runs on every exit from the try, including cancellation, so the recorder is
                // released.
                record.release()
            }
        }
    }

    private suspend fun readAndSendRecordData(queue: BaseQueue, record: AudioRecord, byteArray: ByteArray) {
        // AudioRecord.read blocks, so the loop runs on the IO dispatcher; it ends only by
        // throwing.
        withContext(Dispatchers.IO) {
            iLog("start record")
            while (true) {
                // Checked on each pass, so a cancel from stopCapture, onCancel or the record limit
                // ends the loop before the next blocking read.
                ensureActive()
                if (canSend(queue)) {
                    // 发送connect前缓存的录音
                    while (bufferBeforeConnect.size > 0) {
                        // Drains the buffer in chunks the size of the array before any new audio
                        // is sent, which keeps the stream in capture order.
                        val readSize = bufferBeforeConnect.read(byteArray, 0, byteArray.size)
                        if (readSize > 0) {
                            sendRecordDataInternal(queue, byteArray, 0, readSize)
                            // Buffered bytes count toward sentSize, so audio captured while
                            // waiting for the connection counts against the silence and length
                            // limits.
                            sentSize += readSize
                        }
                    }
                }

                val offset = 0
                val size = record.read(byteArray, offset, byteArray.size)
                if (size < 0) {
                    throw IllegalStateException("AudioRecord return error:$size")
                }

                if (canSend(queue)) {
                    sendRecordDataInternal(queue, byteArray, 0, size)
                    sentSize += size

                    // At 16000 samples per second and 2 bytes per sample, one second is 32000
                    // bytes, so 320000 bytes is about 10 seconds sent without any recognition
                    // result; the task then fails with code -9.
                    if (!hasReceivedRecognizeResult && sentSize > SILENCE_TIMEOUT) {
                        eLog("silence too long, quit!")
                        throw QueueException(-9)
                    }

                    // RECORD_LIMIT is 640000 bytes, about 20 seconds. Reaching it cancels the
                    // withContext scope with CancelByStopException rather than raising an error,
                    // and the loop exits at the next ensureActive.
                    if (sentSize > RECORD_LIMIT) {
                        eLog("Finish record as too long time.")
                        cancel(CancelByStopException())
                    }
                } else {
                    // While the queue is not connected, audio is kept for later instead of being
                    // dropped.
                    bufferBeforeConnect.write(byteArray, offset, size)
                    // Past 320000 buffered bytes, about 10 seconds of audio, the task fails with
                    // code -3.
                    if (bufferBeforeConnect.size > CONNECTION_TIMEOUT_SIZE) {
                        throw QueueException(-3, "record timeout")
                    }
                }
            }
        }
    }

    private fun sendRecordDataInternal(queue: BaseQueue, byteArray: ByteArray, offset: Int, size: Int) {
        if (!hasSentData) {
            hasSentData = true
            sendStartRecordEvent(queue)
        }
        sendRecordData(queue, byteArray, offset, size)
    }

    override fun onRecognizeResult(payload: RecognizeResult) {
        super.onRecognizeResult(payload)
        // Read by the silence check, which stops applying once any result has arrived.
        hasReceivedRecognizeResult = true
    }

    override fun stopCapture() {
        // Cancels with CancelByStopException so onStart can tell a stop from a plain cancel and
        // send the end event.
        mScope.cancel(CancelByStopException())
    }

    class CancelByStopException : CancellationException()

    companion object {
        const val TAG = "RecordTask"

        /**采样率**/
        private const val SAMPLE_RATE = 16000

        /**声道配置，默认单声道**/
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO

        /**编码方式，默认为PCM_16BIT*/
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT

        /**缓存倍数**/
        private const val BUFFER_SIZE_FACTOR = 2

        /** 连接超时放弃录音时，剩余缓存数据最大值，单位字节 **/
        private const val CONNECTION_TIMEOUT_SIZE = SAMPLE_RATE * 2 * 10

        /** 超过此时间未收到vad和rec_result则取消录音 **/
        private const val SILENCE_TIMEOUT = SAMPLE_RATE * 2 * 10

        /** 录音最大时长 **/
        private const val RECORD_LIMIT = SAMPLE_RATE * 2 * 20

        private fun iLog(msg: String) {
            XSDKLog.i("DefaultRecordTask", msg)
        }

        private fun eLog(msg: String) {
            XSDKLog.e("DefaultRecordTask", msg)
        }
    }
}
