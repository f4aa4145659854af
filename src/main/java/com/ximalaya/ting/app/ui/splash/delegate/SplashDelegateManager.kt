/*
 * Holds one ISplashDelegate; each inject replaces the previous one, and get returns null until
 * something has been injected.
 */
package com.ximalaya.ting.app.ui.splash.delegate

object SplashDelegateManager {
    private var mSplashDelegate: ISplashDelegate? = null

    fun inject(delegate: ISplashDelegate) {
        mSplashDelegate = delegate
    }

    fun get(): ISplashDelegate? {
        return mSplashDelegate
    }
}
