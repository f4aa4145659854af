/*
 * Notified of record-focus changes; the empty default body lets implementers skip it.
 */
package com.ximalaya.ting.app.agent.record.focus

interface IRecordFocusChangeListener {
    fun onRecordFocusChange(hasFocus: Boolean){}
}
