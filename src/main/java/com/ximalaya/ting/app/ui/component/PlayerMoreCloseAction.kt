/*
 * Wraps an optional close callback as a plain function, so calling it does nothing when the
 * callback is null.
 */
package com.ximalaya.ting.app.ui.component

internal class PlayerMoreCloseAction(
    private val close: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        close?.invoke()
    }
}
