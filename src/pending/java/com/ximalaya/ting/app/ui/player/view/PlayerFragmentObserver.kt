/*
 * Wraps a Kotlin lambda as an androidx Observer that forwards each onChanged value to it, and
 * exposes the lambda through FunctionAdapter so that equality and hashing follow the wrapped
 * function rather than the wrapper instance.
 */
package com.ximalaya.ting.app.ui.player.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class PlayerFragmentObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two adapters are equal when they wrap the same function, so removeObserver works.
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Hashes the same delegate that equals compares, so equal wrappers always share a hash
        // code.
        return functionDelegate.hashCode()
    }
}
