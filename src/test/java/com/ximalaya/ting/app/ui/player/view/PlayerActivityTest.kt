package com.ximalaya.ting.app.ui.player.view

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.sdk.service.PlayerService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

/**
 * The player as a player link opens it with React Native off (UriRouter plays the album, then
 * navigates to /player/main), on the real App with the SDK's service on the stand-in: the screen
 * shows the playing track and its times, and its controls drive what PlayerService reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class PlayerActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val player get() = PlayerService.instance

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
    private fun SemanticsNode.description() = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

    private fun View.composeViews(): List<ComposeView> =
        if (this is ComposeView) listOf(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).composeViews() } }.orEmpty()

    /** The semantics nodes of the Compose content under view, laid out afresh. */
    private fun nodes(view: View): List<SemanticsNode> = view.composeViews().flatMap {
        val root = it.getChildAt(0) as ViewRootForTest
        root.measureAndLayoutForTest()
        root.semanticsOwner.unmergedRootSemanticsNode.all()
    }

    private fun playingTrack() = player.getCurrentMediaId()?.let { Uri.parse(it).trackId }
    private fun state() = player.getCurrentPlayStatus().value

    /** Idles the main looper, moving the clock the player plays by, until condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) =
        waitOnMain(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); condition() }

    /** Opens the player the way a player link does, with the album's first track playing. */
    private fun <T> onThePlayer(block: (StandInServer, Activity) -> T): T = withSdkService(app, routeControls = true) { server ->
        // the device trusts the stand-in's https host (the player's audio)
        System.setProperty("javax.net.ssl.trustStore", StandInServer.trustStore())
        System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        GlobalVariable.useReactNative = false
        val screen = startByRoute(app) { UriRouter.route("tingcar://open?msg_type=player&albumId=1001&from=test") }
        try {
            waitFor("the album plays") { playingTrack() == "100101" && player.isPlaying() }
            block(server, screen.get())
        } finally {
            player.pause()
            screen.pause().stop().destroy()
            GlobalVariable.useReactNative = true
            listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType").forEach(System::clearProperty)
        }
    }

    @Test
    fun showsThePlayingTrackAndItsControlsDriveThePlayer() = onThePlayer { _, screen ->
        assertTrue(screen is PlayerActivity)
        val content = screen.window.decorView
        waitFor("the track's title and length") {
            nodes(content).map { it.text() }.let { "三国故事 第1集" in it && "00:00:05" in it }
        }
        nodes(content).first { it.description() == "暂停" }.click()
        waitFor("paused") { state()?.state == PlaybackStateCompat.STATE_PAUSED }
        nodes(content).first { it.description() == "下一首" }.click()
        waitFor("the next track") { playingTrack() == "100102" }
        waitFor("its title") { nodes(content).any { it.text() == "三国故事 第2集" } }
        // the slider is in seconds; letting go seeks the player there
        nodes(content).first { SemanticsActions.SetProgress in it.config }.config[SemanticsActions.SetProgress].action!!.invoke(3f)
        waitFor("at 3 s") { state()?.position == 3_000L }
    }

    @Test
    fun aSpeedChosenInItsDialogReachesThePlayer() = onThePlayer { _, screen ->
        val content = screen.window.decorView
        waitFor("the speed button") { nodes(content).any { it.description() == app.getString(R.string.play_speed) } }
        nodes(content).first { it.description() == app.getString(R.string.play_speed) }.click()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (screen as FragmentActivity).supportFragmentManager.findFragmentByTag("PlayerSpeedDialogFragment") as DialogFragment
        nodes(dialog.requireView()).first { it.text() == "1.5x" }.click()
        waitFor("the player at 1.5x") { state()?.playbackSpeed == 1.5f }
    }

    @Test
    fun theSoundEffectListShowsTheServersEffectsAndMarksTheChosenOne() = onThePlayer { _, screen ->
        val content = screen.window.decorView
        val soundEffect = app.getString(R.string.sound_effect)
        fun open(): RecyclerView {
            waitFor("the sound effect entry") { nodes(content).any { it.description() == soundEffect } }
            nodes(content).first { it.description() == soundEffect }.click()
            shadowOf(Looper.getMainLooper()).idle()
            val list = popupListOrNull()!!
            waitFor("the effects") { list.adapter!!.itemCount == 3 && list.childCount == 3 }
            return list
        }
        fun RecyclerView.titles() = (0 until childCount).map { getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_title).text.toString() }
        fun RecyclerView.selected() = (0 until childCount).filter { getChildAt(it).findViewById<View>(R.id.ll_selected_btn).visibility == View.VISIBLE }

        val list = open()
        assertEquals(listOf("人声清晰", "柔和", "影院环绕"), list.titles())
        assertEquals(emptyList<Int>(), list.selected())
        // choosing one sets it in the service, which closes the window
        list.getChildAt(1).performClick()
        waitFor("the effect is set") { state()?.extras?.getInt("sound_effect_id") == 2 && popupListOrNull() == null }
        assertEquals(listOf(1), open().selected())
    }

    /** The effect list of the sound effect window while it is showing. */
    private fun popupListOrNull(): RecyclerView? =
        shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById(R.id.rv_effect_list)
}
