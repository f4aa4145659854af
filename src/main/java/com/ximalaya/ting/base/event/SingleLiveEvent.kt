/*
 * LiveData that delivers each value at most once. setValue raises a pending flag, and each
 * observer's wrapper delivers only if it atomically clears that flag. So the first observer to run
 * takes the value and any others skip it. Re-observing later, for example after a configuration
 * change, does not deliver the old value again.
 */
package com.ximalaya.ting.base.event

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ximalaya.ting.base.utils.log.XMLog
import java.util.concurrent.atomic.AtomicBoolean

/**
 *   每次设置的值只分发一次，多个观察者时只有一个会收到通知
 */
open class SingleLiveEvent<T> : MutableLiveData<T> {
    private val TAG = "SingleLiveEvent"
    /**
     * Set by setValue and cleared by the first wrapper to deliver.
     */
    private val mPending = AtomicBoolean(false)

    constructor() : super()

    constructor(value: T) : super(value)

    @MainThread
    fun call() {
        // Sends null as a signal with no payload; it still raises the pending flag.
        value = null
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            XMLog.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // Observe the internal MutableLiveData
        super.observe(owner, Observer { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        mPending.set(true)
        super.setValue(value)
    }
}
