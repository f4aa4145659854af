/*
 * Contract for a step that runs and later signals completion through onComplete.
 */
package com.ximalaya.ting.app.ui.splash.delegate

interface ISplashDelegate {
    fun execute(callback: ICallback)
    interface ICallback {
        fun onComplete()
    }
}
