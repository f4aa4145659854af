/*
 * Shows a toast only when the received not-loading state equals LoadState.NotLoading(true), saying
 * the list is already on its first page.
 */
package com.ximalaya.ting.app.ui.component

import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.base.utils.ToastUtil

object PlayListFirstPageCallback : (LoadState.NotLoading) -> Unit {
    override fun invoke(finish: LoadState.NotLoading) {
        if (finish == LoadState.NotLoading(true)) {
            ToastUtil.showToast("已经是第一页了")
        }
    }

}
