/*
 * Wraps a recorder as an item of an audio-focus queue. Construction takes the recorder registered
 * in RecordManager, or a DefaultRecord when none is set, and gives it the data callback. When the
 * queue starts the item, onStart passes the queue, the record-focus listener and the deferred on
 * to that recorder. Losing record focus, or the queue cancelling the item, cancels the recorder
 * and gives focus back through the registered focus manager.
 */
package com.ximalaya.ting.app.agent.record

import android.content.Context

import com.ximalaya.ting.android.car.sdk.agent.QueueWithAudioFocus
import com.ximalaya.ting.app.agent.record.focus.IRecordFocusChangeListener
import com.ximalaya.ting.app.agent.record.focus.RecordFocusManagerFactory
import com.ximalaya.ting.app.agent.record.mgr.RecordManager
import com.ximalaya.ting.base.utils.log.XMLog

import kotlinx.coroutines.CompletableDeferred

class RecordTask(context: Context, callBack: Callback) : QueueWithAudioFocus.QueueItem {

    /**
     * Passed to the recorder through setRecordCallback in init.
     */
    interface Callback{
        fun onRecord(data: ByteArray, offset: Int, length: Int)
    }


    private var mRecord: IReCord?

    companion object{
        const val TAG : String = "RecordTask"
    }

    /**
     * RecordManager is read only once, here, so this task ignores any recorder registered after it
     * is built.
     */
    init {
        mRecord =
            if(RecordManager.getRecordManager() ==null) {
                XMLog.i(TAG, "init : DefaultRecord")
                DefaultRecord(context)
            }else {
                XMLog.i(TAG, "init : getRecordManager")
                RecordManager.getRecordManager()
            }

        mRecord?.setRecordCallback(callBack)
    }


    override fun getItemFlag(): String {
        return "record"
    }

    override fun onCancel() {
        mRecord?.cancel()
        val recordFocusManager = RecordFocusManagerFactory.getRecordFocusManager()
        recordFocusManager?.abandonRecordFocus()
    }

    /**
     * This is initialized after the init block runs, so init must not use it. Only a loss of focus
     * gets a response, which is to stop.
     */
    private val mRecordFocusChangeListener = object :IRecordFocusChangeListener{
        override fun onRecordFocusChange(hasFocus: Boolean) {
            XMLog.i(TAG, "onRecordFocusChange: $hasFocus")
            if(!hasFocus){
                stop()
            }
        }

    }

    override fun onStart(queue: QueueWithAudioFocus, deferred: CompletableDeferred<Boolean>) {
        mRecord?.onStart(queue, mRecordFocusChangeListener, deferred)
    }

    fun stop(){
        mRecord?.cancel()
        val recordFocusManager = RecordFocusManagerFactory.getRecordFocusManager()
        recordFocusManager?.abandonRecordFocus()
    }

    override fun getTimeoutAfterThis(): Long {
        return super.getTimeoutAfterThis()
    }

}
