/*
 * Holds one shared focus manager, which is null until set and replaced by each later set. While it
 * is null, RecordTask skips abandoning focus.
 */
package com.ximalaya.ting.app.agent.record.focus

object RecordFocusManagerFactory {
    private var mRecordFocusManager: IRecordFocusManager? = null

    fun getRecordFocusManager(): IRecordFocusManager? {
        return mRecordFocusManager
    }

    fun setRecordFocusManager(manager: IRecordFocusManager) {
        mRecordFocusManager = manager
    }
}
