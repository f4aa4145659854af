/*
 * Adapts a Kotlin function to a LiveData Observer, passing each changed value straight to it.
 * equals and hashCode delegate to the wrapped function, so two adapters around the same function
 * count as one in any collection that compares by equals.
 */
package com.ximalaya.ting.app.ui.login.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LoginDialogFragmentObserverAdapter(
    private val function: (t: Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // 两个适配器包装同一个函数时视为相等
    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and a FunctionAdapter. Anything else is
        // unequal.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
