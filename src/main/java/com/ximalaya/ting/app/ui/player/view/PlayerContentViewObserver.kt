/*
 * Adapts a plain function to a lifecycle Observer and passes each changed value straight to it;
 * hashCode hashes the same function, so it matches the equality rule.
 */
package com.ximalaya.ting.app.ui.player.view

import androidx.lifecycle.Observer

internal class PlayerContentViewObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }

    // Two observers wrapping the same function are equal.
    override fun equals(other: Any?): Boolean {
        return other is PlayerContentViewObserver && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
