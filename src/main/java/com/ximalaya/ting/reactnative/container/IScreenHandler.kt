/*
 * Contract through which a React container reports play bar and container dimensions, toggles full
 * screen or play button, sets a finish flag, and exposes its root view.
 */
package com.ximalaya.ting.reactnative.container

import android.view.View

interface IScreenHandler {
    val playBarHeight: Double

    val containerHeight: Double

    val containerWidth: Double

    fun setFullScreen(isFullScr: Boolean): Boolean

    fun setFinishFlag(flag: Boolean)

    fun getReactRootView(): View?

    fun showPlayBtn(isShow: Boolean): Boolean

}
