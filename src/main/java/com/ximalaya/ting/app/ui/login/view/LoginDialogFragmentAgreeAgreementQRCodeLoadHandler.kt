/*
 * Wraps a LoginDialogFragment as a one-argument function that forwards a string and Bitmap pair to
 * handleQRCodeLoadResult.
 */
package com.ximalaya.ting.app.ui.login.view

import android.graphics.Bitmap

private class LoginDialogFragmentAgreeAgreementQRCodeLoadHandler(
    private val receiver: LoginDialogFragment
) : Function1<Pair<String, Bitmap>, Unit> {
    override operator fun invoke(p1: Pair<String, Bitmap>) {
        receiver.handleQRCodeLoadResult(p1)
    }
}
