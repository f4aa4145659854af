/*
 * Wraps a plain function as a LiveData observer whose equality and hash come from that function,
 * so two adapters around the same function compare equal when LiveData matches observers.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverAdapter<A>(function: (A) -> Unit) :
    Observer<A>, FunctionAdapter {

    override val functionDelegate = function

    override fun onChanged(value: A) = functionDelegate(value)

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
