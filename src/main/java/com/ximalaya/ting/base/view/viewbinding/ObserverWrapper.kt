/*
 * Runs a clear callback once a lifecycle owner is destroyed. attach registers the wrapper with the
 * owner's lifecycle at most once. onStateChanged reacts only to ON_DESTROY from that owner: it
 * unregisters the wrapper, then invokes the callback and drops it.
 */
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
        // Registers unless the owner is already destroyed, so the binding is cleared on destroy.
        if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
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
        // Nulling the callback after invoking it means it runs once, and the wrapper no longer
        // holds what it captured.
        onClear?.invoke()
        onClear = null
    }
}
