/*
 * Contract for taking record focus with a change listener and for releasing it.
 */
package com.ximalaya.ting.app.agent.record.focus

interface IRecordFocusManager {
    fun requestRecordFocus(listener: IRecordFocusChangeListener): Boolean

    fun abandonRecordFocus()
}
