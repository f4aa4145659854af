/*
 * Forwards a string and Bitmap pair, received as a function call, to
 * LoginDialogFragment.handleQRCodeLoadResult.
 */
package com.ximalaya.ting.app.ui.login.view

import android.graphics.Bitmap

private class LoginDialogFragmentQRCodeLoadHandlerObserve(
    private val receiver: LoginDialogFragment
) : Function1<Pair<String, Bitmap>, Unit> {
    override operator fun invoke(p1: Pair<String, Bitmap>) {
        receiver.handleQRCodeLoadResult(p1)
    }
}
