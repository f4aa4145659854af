/*
 * Callers report each activity start and stop. The flag flips only at the zero edge, and observers
 * are notified from a copy of the list, so an observer may remove itself while it is being
 * notified.
 */
package com.ximalaya.ting.base.utils

/**
 * 按已启动（started）的 Activity 数判断应用前后台：从 0 变 1 为进入前台，从 1 变 0 为进入后台，并通知观察者。
 */
object ForegroundBackgroundHelper : ForegroundBackgroundSubject {

    private val mObservers = mutableListOf<ForegroundBackgroundObserver>()

    private var mStartedCount = 0

    /** 当前是否在前台 */
    @Volatile
    var mIsForeground = false
        private set

    fun onActivityStarted() {
        mStartedCount++
        if (mStartedCount == 1) {
            mIsForeground = true
            notifyObservers()
        }
    }

    fun onActivityStopped() {
        // An extra stop at zero is ignored, so the count never goes negative and the next start
        // still reports foreground.
        if (mStartedCount == 0) return
        mStartedCount--
        if (mStartedCount == 0) {
            mIsForeground = false
            notifyObservers()
        }
    }

    override fun addObserve(observer: ForegroundBackgroundObserver) {
        synchronized(mObservers) {
            // Adding an observer that is already present does nothing, so each observer is
            // notified once per change.
            if (!mObservers.contains(observer)) mObservers.add(observer)
        }
    }

    override fun removeObserver(observer: ForegroundBackgroundObserver) {
        synchronized(mObservers) { mObservers.remove(observer) }
    }

    override fun notifyObservers() {
        val observers = synchronized(mObservers) { mObservers.toList() }
        for (observer in observers) {
            observer.foregroundBackgroundNotify(mIsForeground)
        }
    }
}
