/*
 * Subject side of the observer pair: registers, removes and notifies ForegroundBackgroundObserver
 * instances.
 */
package com.ximalaya.ting.base.utils

interface ForegroundBackgroundSubject {
    /**
     * 添加一个观察者
     */
    fun addObserve(observer: ForegroundBackgroundObserver):Unit

    /**
     * 删除一个观察者
     */
    fun removeObserver(observer: ForegroundBackgroundObserver):Unit

    /**
     * 通知多个观察者
     */
    fun notifyObservers():Unit
}
