/*
 * Turns player status callbacks into log entries and user toasts, acting only when the state first
 * moves into an error. onPlayStatusChanged sets isAllowPlay back to true on every callback, clears
 * it for one error code, and picks a message per error code. Each message goes through
 * tryShowToast, which drops it unless toasts are allowed and the top activity is a resumed
 * FragmentActivity. lastPlayStatus carries the previous state from one callback to the next.
 */
package com.ximalaya.ting.app.ui.player

import android.support.v4.media.session.PlaybackStateCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.ximalaya.ting.app.ui.purchase.utils.AActivityLifecycleCallbacks
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ActivityStackManager
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.service.IPlayerStatusListener

object PlayStatusManager: AActivityLifecycleCallbacks, IPlayerStatusListener {
    private val TAG = "PlayStatusManager"
    /**
     * Starts at 0, which is not STATE_ERROR, so a first callback that is already an error still
     * counts as a new error.
     */
    private var lastPlayStatus = 0
    var isAllowShowToast = true
    /**
     * Other code can read this, but only this object writes it; a false value lasts only until the
     * next status callback.
     */
    var isAllowPlay = true
        private set

    private fun tryShowToast(msg: String) {
        if (!isAllowShowToast) return
        val topActivity = ActivityStackManager.getInstance().currentActivity ?: return
        if (topActivity !is FragmentActivity) return
        // Skips the toast while the top activity is only started or paused rather than in the
        // foreground.
        if (!topActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        ToastUtil.showToast(msg)
    }

    override fun onPlayStatusChanged(playbackStateCompat: PlaybackStateCompat) {
        val status = playbackStateCompat.state
        isAllowPlay = true

        // Only the step into the error state is handled, so a second error callback in a row logs
        // and shows nothing.
        if (status == PlaybackStateCompat.STATE_ERROR && lastPlayStatus != PlaybackStateCompat.STATE_ERROR) {
            XMLog.i(
                TAG,
                "ximalaya 播放状态错误, state: $status, errorCode: ${playbackStateCompat.errorCode}"
            )

            when (playbackStateCompat.errorCode) {
                -8 -> {
                    //  系统限制, 焦点获取失败
                    isAllowPlay = false
                    // This toast also depends on a global flag, on top of the isAllowShowToast
                    // check.
                    if (GlobalVariable.showToastWhenFocusNotAvailable) {
                        tryShowToast("系统限制播放")
                    }
                    XMLog.e(TAG, "ximalaya 焦点获取失败")
                }
                -17 -> {
                    //资源没有版权
                    XMLog.e(TAG, "ximalaya 车载无版权")
                    tryShowToast("该声音车载暂无版权，换一张听听吧")
                }
                -5 -> {
                    //网络请求失败
                    XMLog.e(TAG, "ximalaya 播放时网络请求失败")
                    tryShowToast("网络不给力，请稍后再试~")
                }
                -14 -> {
                    //资源已失效
                    XMLog.e(TAG, "ximalaya 资源已失效")
                    tryShowToast("当前播放资源已失效，听听其他的吧～")
                }

                else -> {
                    XMLog.e(TAG, "ximalaya 播放时其他错误，code:${playbackStateCompat.errorCode}")
                    // The string template turns a null error message into the text "null".
                    tryShowToast("${playbackStateCompat.errorMessage}")

                }
            }

        }

        // Stored after handling so the next callback compares against this state.
        lastPlayStatus = status
    }
}
