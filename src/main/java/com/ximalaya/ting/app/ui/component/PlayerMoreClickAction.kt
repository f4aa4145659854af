package com.ximalaya.ting.app.ui.component

import com.ximalaya.ting.base.utils.NetUtil

/**
 * The more dialog's skip entry: with no network the dialog stays open; otherwise it closes before
 * click runs.
 */
internal class PlayerMoreClickAction(
    private val close: (() -> Unit)?,
    private val click: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (!NetUtil.checkNetToast()) {
            return
        }
        close?.invoke()
        click()
    }
}
