/*
 * Record task that holds back DefaultRecordTask's start until the interaction tone has finished or
 * failed.
 */
package com.ximalaya.ting.app.agent

import android.Manifest
import android.content.Context
import android.util.Log
import androidx.annotation.RequiresPermission
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.queue.BaseQueue
import com.ximalaya.ting.android.car.sdk.ai_extension.tasks.record.DefaultRecordTask
import kotlinx.coroutines.CompletableDeferred

class ToneAgentTask(context: Context) : DefaultRecordTask(context) {
    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    override fun onStart(queue: BaseQueue, deferred: CompletableDeferred<Boolean>) {
        // 先播放提示音，播放结束或出错后再开始录音
        val tonePlayer = AgentInteractionTonePlay(context){
            // Runs from the player's end or error callback on the main thread, passing the same
            // queue and deferred to the inherited start only after the tone.
            super.onStart(queue,deferred)
        }
        Log.d("ToneAgentTask", "play sound")
        tonePlayer.play()
    }
}
