package com.ximalaya.ting.app.agent.record

import com.ximalaya.ting.android.car.sdk.agent.QueueWithAudioFocus
import com.ximalaya.ting.app.agent.record.focus.IRecordFocusChangeListener
import kotlinx.coroutines.CompletableDeferred

interface IReCord {

    /**
     * 开始录音
     * @param queue: audioFocus队列
     * @param focusListen: 录音焦点监听器
     * @param deferred: 录音被取消时以 false 完成，录音出错时以 true 完成
     */
    fun onStart(queue: QueueWithAudioFocus, focusListen: IRecordFocusChangeListener, deferred: CompletableDeferred<Boolean>)

    /**
     * After cancellation, the deferred passed to onStart completes with false, not the true used
     * for errors.
     */
    fun cancel()

    fun setRecordCallback(callback: RecordTask.Callback)
}
