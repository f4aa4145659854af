package com.ximalaya.ting.base.view.viewbinding

import androidx.annotation.RestrictTo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ObserverWrapper(
    private val owner: LifecycleOwner,
    private var onClear: (() -> Unit)?,
) : LifecycleEventObserver {

    private var attached = false

    fun attach() {
        if (attached) return
        // Registers only while the state is at most STARTED, so an already RESUMED owner is never
        // observed and nothing is cleared for it.
        if (owner.lifecycle.currentState <= Lifecycle.State.STARTED) {
            owner.lifecycle.addObserver(this)
            attached = true
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (source != owner) return
        if (event == Lifecycle.Event.ON_DESTROY) {
            detach()
        }
    }

    private fun detach() {
        owner.lifecycle.removeObserver(this)
        attached = false
        // onClear is nulled after its one run, so the callback cannot fire twice.
        onClear?.invoke()
        onClear = null
    }
}
