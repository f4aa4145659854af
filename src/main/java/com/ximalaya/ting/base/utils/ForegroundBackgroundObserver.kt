/*
 * Contract for receiving a foreground/background change as one Boolean.
 */
package com.ximalaya.ting.base.utils

interface ForegroundBackgroundObserver {

    /**
     * 前后台通知，true 前台，false 后台
     * */

    fun foregroundBackgroundNotify(isForeground: Boolean):Unit
}
