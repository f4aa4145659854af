/*
 * Gives view models one holder of single-delivery LiveData channels that pages observe for
 * loading, empty and error views, toasts, navigation and back presses.
 */
package com.ximalaya.ting.base.mvvm.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import com.ximalaya.ting.base.event.SingleLiveEvent

/**
 * ViewModel 基类：页面把它注册为生命周期观察者，并观察 mUIChangeLiveData 里的界面事件
 */
open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {

    val mUIChangeLiveData = UIChangeLiveData()

    /**
     * 以下 post 方法可在任意线程调用，事件在主线程分发
     */
    fun postShowInitLoadViewEvent(show: Boolean) {
        // postValue coalesces: if two posts arrive before the main thread runs, observers see only
        // the last value.
        mUIChangeLiveData.showInitLoadViewEvent.postValue(show)
    }

    fun postShowNoDataViewEvent(show: Boolean) {
        mUIChangeLiveData.showNoDataViewEvent.postValue(show)
    }

    fun postShowNetWorkErrViewEvent(show: Boolean) {
        mUIChangeLiveData.showNetWorkErrViewEvent.postValue(show)
    }

    /**
     * 通知页面的界面事件，每个值只分发一次
     */
    class UIChangeLiveData : SingleLiveEvent<Any?>() {
        val showToastViewEvent = SingleLiveEvent<String>()
        val showInitLoadViewEvent = SingleLiveEvent<Boolean>()
        val showTransLoadingViewEvent = SingleLiveEvent<Boolean>()
        val showNoDataViewEvent = SingleLiveEvent<Boolean>()
        val showNetWorkErrViewEvent = SingleLiveEvent<Boolean>()
        /** 值为 ParameterField.CLASS / ParameterField.BUNDLE 组成的 map */
        val startActivityEvent = SingleLiveEvent<Map<String, Any?>>()
        /**
         * Void? carries no payload, so observers react to the event itself and it is sent with
         * null.
         */
        val finishActivityEvent = SingleLiveEvent<Void?>()
        val onBackPressedEvent = SingleLiveEvent<Void?>()
    }

    object ParameterField {
        const val CLASS = "CLASS"
        const val BUNDLE = "BUNDLE"
    }
}
