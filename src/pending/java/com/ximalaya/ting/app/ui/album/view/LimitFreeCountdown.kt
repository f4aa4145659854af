/*
 * Refreshes a limited-free countdown label about once per second on the main thread. When the
 * remaining time formats to null or blank, it hides the label and cancels, which ends the
 * countdown.
 */
package com.ximalaya.ting.app.ui.album.view

import android.os.SystemClock
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.player.millisecondsToLimitFreeCount
import com.ximalaya.ting.common.utils.ext.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * @param expireRealTime 过期的真实时间
 */
private suspend fun CoroutineScope.limitFreeCountdown(
    fragment: AlbumDetailFragment,
    expireRealTime: Long?,
) {
    while (true) {
        // The remaining time is the boot-relative expiry minus the current elapsed time. A null
        // expiry gives null, which hides the label right away.
        val timestamp = expireRealTime?.minus(SystemClock.elapsedRealtime())?.millisecondsToLimitFreeCount()
        withContext(Dispatchers.Main) {
            if (!timestamp.isNullOrBlank()) {
                fragment.tvLimitFree?.text = "限免 $timestamp"
                fragment.tvLimitFree?.visible()
            } else {
                fragment.tvLimitFree?.gone()
                cancel()
            }
        }
        // 对齐到下一个整秒
        val interval = 1000L - System.currentTimeMillis().mod(1000L)
        delay(interval)
    }
}
