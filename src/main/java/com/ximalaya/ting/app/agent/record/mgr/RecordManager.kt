/*
 * Holds one shared recorder, which is null until set. While it is null, RecordTask falls back to
 * DefaultRecord.
 */
package com.ximalaya.ting.app.agent.record.mgr

import com.ximalaya.ting.app.agent.record.IReCord

object RecordManager  {
    private var mCurrentRecord : IReCord? = null

    fun getRecordManager(): IReCord? {
        return mCurrentRecord
    }

    fun setRecordManager(record: IReCord) {
        mCurrentRecord = record
    }
}
