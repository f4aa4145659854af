/*
 * Decides whether to show the login dialog for an activity, using the login level from
 * LoginConfigManager, the current login state and a reminder interval, and can prefetch the
 * dialog's cover images into Coil's caches. If the level is not loaded yet, guideLoginIfNeeded
 * registers a listener and runs itself again when the result arrives. The flag set through
 * setGuideLoginEnabled gates the whole flow.
 */
package com.ximalaya.ting.app.helper

import androidx.appcompat.app.AppCompatActivity
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.ximalaya.ting.app.ui.login.view.LoginDialogFragment
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.theme.ThemePreference
import com.ximalaya.ting.base.utils.ActivityUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.manager.ILoginLevelResultListener
import com.ximalaya.ting.common.manager.LoginConfigManager
import com.ximalaya.ting.sdk.CarSDK

object LoginGuideHelper {

    /**
     * Process-wide switch: when false, guideLoginIfNeeded returns before reading the level or
     * registering any listener.
     */
    private var mGuideLoginEnabled = true

    fun setGuideLoginEnabled(enabled: Boolean) {
        mGuideLoginEnabled = enabled
    }

    fun guideLoginIfNeeded(activity: AppCompatActivity) {
        XMLog.d(TAG, "guideLoginIfNeeded")
        if (!mGuideLoginEnabled) {
            return
        }
        val loginLevelContent = LoginConfigManager.getLoginLevel()
        if (loginLevelContent == null) {
            // The listener keeps a reference to the activity and re-enters this method later, so
            // the availability check before showing the dialog still matters.
            LoginConfigManager.registerStatusListener(object : ILoginLevelResultListener {
                override fun onLoginLevelResult() {
                    guideLoginIfNeeded(activity)
                }
            })
            return
        }
        // The level is known now, so the pending status listener is cleared before deciding.
        LoginConfigManager.unRegisterStatusListener()

        val loginLevel = loginLevelContent.loginLevel
        // Level 0 never guides. Level 2 is rate-limited by canShow. Any other non-zero level shows
        // the dialog whenever the user is not logged in.
        if (loginLevel == 0) {
            return
        }
        val mediaAdvanceApi = CarSDK.getInstance().mediaAdvanceApi
        // A null mediaAdvanceApi counts as not logged in, so the guide goes on.
        if (mediaAdvanceApi != null && mediaAdvanceApi.isLogin) {
            XMLog.d(TAG, "isLogin = true, return")
            return
        }
        if (loginLevel == 2 && !canShow()) {
            XMLog.d(TAG, "loginLevel = 2, canShow == false, return")
            return
        }
        // Images are prefetched only when the launching intent sets cacheLoginCover to true.
        if (activity.intent.getBooleanExtra("cacheLoginCover", false)) {
            cacheLoginCoverImage()
        }
        XMLog.d(TAG, "try show login dialog")
        if (ActivityUtil.isActivityAvailable(activity)) {
            LoginDialogFragment.show(activity.supportFragmentManager, "", nextForwardCode = 0, loginLevel = loginLevel)
        }
    }

    fun cacheLoginCoverImage() {
        // Picks the dark or light set of three URLs from the theme. Each entry is null if the
        // level content is missing.
        val imageUrlArr = if (ThemePreference.isNightMode()) {
            arrayOf(
                LoginConfigManager.getLoginLevel()?.newBackgroundDarkPicUrl,
                LoginConfigManager.getLoginLevel()?.newTitleDarkPicUrl,
                LoginConfigManager.getLoginLevel()?.newVisualDarkPicUrl
            )
        } else {
            arrayOf(
                LoginConfigManager.getLoginLevel()?.newBackgroundLightPicUrl,
                LoginConfigManager.getLoginLevel()?.newTitleLightPicUrl,
                LoginConfigManager.getLoginLevel()?.newVisualLightPicUrl
            )
        }
        for (imageUrl in imageUrlArr) {
            XMLog.i(TAG, "cacheLoginCoverImage url: $imageUrl")
            if (imageUrl.isNullOrEmpty()) {
                // Stops at the first null or empty URL, so [background, null, visual] caches only
                // the background.
                break
            } else {
                val request = ImageRequest.Builder(BaseApplication.getInstance())
                    .data(imageUrl)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .build()
                // Runs asynchronously. The result is not used; the request only fills the disk and
                // memory caches for the dialog to reuse.
                Coil.imageLoader(BaseApplication.getInstance()).enqueue(request)
            }
        }
    }

    private fun canShow(): Boolean {
        val lastForceGuideLoginTimeMs = LoginDialogFragment.getLastForceGuideLoginTimeMs()
        // -1 means no forced guide has been recorded, so the dialog may show.
        if (lastForceGuideLoginTimeMs == -1L) {
            return true
        }
        val loginLevelContent = LoginConfigManager.getLoginLevel()
        val days = loginLevelContent?.weakLoginReminderIntervalDays ?: 7
        // With the default 7 days: 7*24*60*60 = 604,800 seconds, then times 1000L gives
        // 604,800,000 ms.
        val intervalTimeMs = days * 24 * 60 * 60 * 1000L
        val currentTime = System.currentTimeMillis()
        // For example, a guide shown 3 days ago with a 7-day interval gives false; at exactly 7
        // days it gives true.
        val result = currentTime - lastForceGuideLoginTimeMs >= intervalTimeMs
        XMLog.d(TAG, "canShow = $result")
        return result
    }

    private const val TAG = "LoginGuideHelper"
}
