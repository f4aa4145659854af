/*
 * Forwards a Boolean send result, received as a function call, to
 * LoginDialogFragment.handleSMSCodeSendResult.
 */
package com.ximalaya.ting.app.ui.login.view

// region 发送验证码相关回调
private class LoginDialogFragmentSmsCodeSendHandler(
    private val receiver: LoginDialogFragment
) : Function1<Boolean, Unit> {
    override operator fun invoke(p1: Boolean) {
        receiver.handleSMSCodeSendResult(p1)
    }
}
