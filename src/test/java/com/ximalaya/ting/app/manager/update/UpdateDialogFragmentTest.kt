package com.ximalaya.ting.app.manager.update

import android.text.Html
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.ximalaya.ting.android.car.sdk.waitIdling
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.manager.update.view.UpdateDialogFragment
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.base.utils.AppUtil
import com.ximalaya.ting.common.utils.ext.navigate
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The update check on the version page, on the real App with the SDK connected, when the server has
 * a newer release of this app: the update dialog opens and its data-bound views show the release's
 * version and change notes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class UpdateDialogFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theDialogShowsTheVersionAndNotesOfTheRelease() = withSdkService(app) { server ->
        server.publishRelease(JsonObject().apply {
            addProperty("app_key", AppUtil.getAppKey())
            addProperty("apk_package_name", app.packageName)
            addProperty("app_version_code", AppUtil.getVersionCode(app) + 1)
            addProperty("app_version", "9.9.9")
            addProperty("apk_change_log", "<p>修复播放问题</p>")
            addProperty("apk_switch", true)
        })
        val screen = startByRoute(app) { app.navigate("/activity/VersionActivity") }
        try {
            val activity = screen.get() as FragmentActivity
            VersionUpdateManager.checkUpdate(activity, false)
            // the manager holds the answer back 2 s
            waitIdling("the dialog", Duration.ofMillis(100)) { activity.supportFragmentManager.findFragmentByTag("UpdateDialogFragment")?.view != null }
            val binding = (activity.supportFragmentManager.findFragmentByTag("UpdateDialogFragment") as UpdateDialogFragment).requireBinding()
            assertEquals("9.9.9", binding.tvVersion.text.toString())
            assertEquals(Html.fromHtml("<p>修复播放问题</p>", 0).toString().trim(), binding.tvChangeLog.text.toString().trim())
        } finally {
            screen.pause().stop().destroy()
            // the manager caches the last answer: it goes back to the data set's
            server.publishRelease(null)
            VersionUpdateManager.checkUpdate(null, false)
            waitIdling("the check", Duration.ofMillis(100)) { VersionUpdateManager.updateStatusLiveData.value == VersionUpdateManager.UpdateStatus.NO_UPDATE }
            VersionUpdateManager.updateStatusLiveData.value = VersionUpdateManager.UpdateStatus.CHECK_UPDATE
            VersionUpdateManager.isEnableUpdate.set(false)
        }
    }
}
