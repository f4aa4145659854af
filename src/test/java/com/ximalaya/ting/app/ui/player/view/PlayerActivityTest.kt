package com.ximalaya.ting.app.ui.player.view

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceDelegate
import app.trace.TraceManager2
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.HandlerResultReceiver
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.signInThroughUserService
import com.ximalaya.ting.android.car.sdk.StandInHttps
import com.ximalaya.ting.android.car.sdk.waitIdling
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.main.playbar.PlayBarFragment
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.app.ui.player.viewmodel.SkipViewModel
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.app.ui.touch
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.common.manager.trace.TraceManager
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.service.PlayerService
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/**
 * The player as a player link opens it with React Native off (UriRouter asks the SDK to play the
 * link's track, then navigates to /player/main), on the real App with the SDK's service on the
 * stand-in and the session's transport controls routed, its track playing: it shows the track's
 * title and times, pause, the slider's seek, play, next, rewind (stopping at the track's start) and
 * previous reach the player and the title follows the track, a speed chosen reaches the player
 * and its tap is recorded as a click with that speed, the sound-effect window closes by its close
 * and marks the effect whose select word is touched,
 * the order button turns the order, the mode button goes sequential, random, loop one and back, the
 * landscape play list shows the album's tracks and plays a tapped one, the play bar's list (on the
 * album's page) shows each track's title and duration, and an intro saved in the more grid's skip
 * dialog comes back as the album's skip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = [HandlerResultReceiver::class])
class PlayerActivityTest {
    companion object {
        @JvmField @ClassRule val https = StandInHttps()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val player get() = PlayerService.instance

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
    private fun SemanticsNode.description() = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

    /** Taps the control the content under view describes so. */
    private fun tap(view: View, description: String) =
        nodes(view).first { it.description() == description && SemanticsActions.OnClick in it.config }.click()

    /** Taps the last clickable node that holds text (a dialog's button or list row). */
    private fun List<SemanticsNode>.tapText(text: String) = last { SemanticsActions.OnClick in it.config && it.all().any { n -> n.text() == text } }.click()

    private fun View.composeViews(): List<AbstractComposeView> =
        if (this is AbstractComposeView) listOf(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).composeViews() } }.orEmpty()

    /** The semantics nodes of the Compose content under view, laid out afresh. */
    private fun nodes(view: View): List<SemanticsNode> = view.composeViews().flatMap {
        val root = it.getChildAt(0) as ViewRootForTest
        root.measureAndLayoutForTest()
        root.semanticsOwner.unmergedRootSemanticsNode.all()
    }

    private fun playingTrack() = player.getCurrentMediaId()?.let { Uri.parse(it).trackId }
    private fun state() = player.getCurrentPlayStatus().value

    /** Opens the player the way a player link does, with the link's track of the album (its first unless given) playing. */
    private fun <T> onThePlayer(album: Long = 1001L, trackId: Long = album * 100 + 1, block: (StandInServer, Activity) -> T): T = withSdkService(app, routeControls = true) { server ->
        GlobalVariable.useReactNative = false
        val track = Uri.encode(MediaIdBuilder.createTrackId(trackId, album, null, null))
        val screen = startByRoute(app) { UriRouter.route("tingcar://open?msg_type=player&mediaId=$track&from=test") }
        try {
            waitIdling("the album plays") { playingTrack() == "$trackId" && player.isPlaying() }
            block(server, screen.get())
        } finally {
            player.pause()
            screen.pause().stop().destroy()
            GlobalVariable.useReactNative = true
        }
    }

    /** The times the control area shows, as HH:MM:SS. */
    private fun times(view: View) = nodes(view).mapNotNull { it.text() }.filter { Regex("\\d\\d:\\d\\d:\\d\\d").matches(it) }

    private fun Long.shown() = "00:00:0${this / 1000}"

    @Test
    fun itShowsThePlayingTracksTitleAndTimes() = onThePlayer { _, screen ->
        val content = screen.window.decorView
        waitIdling("the title, the album's title, the position played past a second and its duration") {
            val position = state()!!.position
            // the titles' look-up lays the screen out again, so it runs once the times are there
            position >= 1000 && times(content) == listOf(position.shown(), "00:00:05") &&
                nodes(content).mapNotNull { it.text() }.containsAll(listOf("三国故事 第1集", "三国故事"))
        }
    }

    @Test
    fun pauseTheSlidersSeekAndPlayReachThePlayer() = onThePlayer { _, screen ->
        val content = screen.window.decorView
        waitIdling("the pause button") { nodes(content).any { it.description() == "暂停" } }
        tap(content, "暂停")
        waitIdling("paused") { !player.isPlaying() && state()?.state == PlaybackStateCompat.STATE_PAUSED }
        val slider = nodes(content).single { SemanticsActions.SetProgress in it.config }
        slider.config[SemanticsActions.SetProgress].action!!.invoke(3f)
        waitIdling("at 3 s") { state()?.position == 3000L && times(content).first() == 3000L.shown() }
        waitIdling("the play button") { nodes(content).any { it.description() == "播放" } }
        tap(content, "播放")
        waitIdling("playing again") { player.isPlaying() }
    }

    @Test
    fun nextMovesToTheAlbumsNextTrack() = onThePlayer { _, screen ->
        val content = screen.window.decorView
        waitIdling("the next button") { nodes(content).any { it.description() == "下一首" } }
        tap(content, "下一首")
        // the clock stands, so the first track cannot end on its own meanwhile
        waitOnMain("the next track") { playingTrack() == "100102" }
    }

    @Test
    fun aSpeedChosenInItsDialogReachesThePlayer() = onThePlayer { _, screen ->
        // the trace manager set up with the app's trace config, the events it saves recorded
        val manager = TraceManager2.InstanceHolder.instance
        val before = manager.traceConfig
        val saved = CopyOnWriteArrayList<String>()
        val config = TraceManager.createTraceConfig(app, "test-device", "")
        config.delegate = object : TraceDelegate by config.delegate {
            override fun saveTraceData(type: String?, key: String?, data: String) { saved += data }
            override fun saveTraceDataSync(type: String?, key: String?, data: String) { saved += data }
        }
        manager.init(app, config)
        try {
            val content = screen.window.decorView
            waitIdling("the speed button") { nodes(content).any { it.description() == app.getString(R.string.play_speed) } }
            tap(content, app.getString(R.string.play_speed))
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = (screen as FragmentActivity).supportFragmentManager.findFragmentByTag("PlayerSpeedDialogFragment") as DialogFragment
            nodes(dialog.requireView()).tapText("1.5x")
            waitIdling("the player at 1.5x") { state()?.playbackSpeed == 1.5f }
            // the tap is recorded as the player page's speed click, with the speed chosen
            waitIdling("the speed click event") { saved.any { "\"metaId\":60749" in it } }
            val props = JSONObject(saved.first { "\"metaId\":60749" in it }).getJSONObject("props")
            assertEquals("1.5", props.getString("speed"))
            assertEquals("playerPage", props.getString("currPage"))
        } finally {
            manager.traceConfig = before
        }
    }

    @Test
    fun theSoundEffectListShowsTheServersEffectsAndMarksTheChosenOne() = onThePlayer { _, screen ->
        val content = screen.window.decorView
        val soundEffect = app.getString(R.string.sound_effect)
        fun open(): RecyclerView {
            waitIdling("the sound effect entry") { nodes(content).any { it.description() == soundEffect } }
            tap(content, soundEffect)
            shadowOf(Looper.getMainLooper()).idle()
            val list = popupListOrNull()!!
            waitIdling("the effects") { list.adapter!!.itemCount == 3 && list.childCount == 3 }
            return list
        }
        fun RecyclerView.titles() = (0 until childCount).map { getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_title).text.toString() }
        fun RecyclerView.selected() = (0 until childCount).filter { getChildAt(it).findViewById<View>(R.id.ll_selected_btn).visibility == View.VISIBLE }

        val list = open()
        assertEquals(listOf("人声清晰", "柔和", "影院环绕"), list.titles())
        assertEquals(emptyList<Int>(), list.selected())
        // its close shows on the screen and closes it
        touch(list.rootView.findViewById(R.id.iv_close))
        waitIdling("the window closes") { popupListOrNull() == null }
        // touching a row's select word sets the effect in the service, and the window closes
        touch(open().getChildAt(1).findViewById(R.id.tv_select_btn))
        waitIdling("the effect is set") { state()?.extras?.getInt("sound_effect_id") == 2 }
        waitIdling("the window closes") { popupListOrNull() == null }
        // shown afresh, the window marks it
        assertEquals(listOf(1), open().selected())
    }

    @Test
    fun thePlayListsOrderButtonTurnsTheAlbumsOrder() = onThePlayer { _, screen ->
        val content = screen.window.decorView
        val inOrder = app.getString(R.string.player_play_in_order)
        val inReverse = app.getString(R.string.player_play_in_reverse)
        // the button is read as the order its text shows, "in reverse" at the start
        waitIdling("the order button") { nodes(content).any { it.description() == inReverse } }
        tap(content, inReverse)
        waitIdling("in order") { nodes(content).any { it.description() == inOrder } }
        tap(content, inOrder)
        waitIdling("in reverse again") { nodes(content).any { it.description() == inReverse } }
    }

    @Test
    fun thePlayListsModeButtonTurnsThePlayMode() = onThePlayer { _, screen ->
        val content = screen.window.decorView
        val modes = listOf(R.string.player_sequential_play, R.string.player_random_play, R.string.player_one_cycle, R.string.player_sequential_play).map(app::getString)
        waitIdling("the mode button") { nodes(content).any { it.description() == modes[0] } }
        modes.zipWithNext().forEach { (now, next) ->
            tap(content, now)
            waitIdling(next) { nodes(content).any { it.description() == next } }
        }
    }

    @Test
    fun theLandscapeListShowsTheAlbumsTracksAndATappedOnePlays() = onThePlayer { _, screen ->
        val content = screen.window.decorView
        waitIdling("the album's tracks in the list") { listRows(content, "三国故事").size >= 3 }
        assertEquals((1..3).map { "三国故事 第${it}集" }, listRows(content, "三国故事").take(3).map { it.description() })
        listRows(content, "三国故事")[2].click()
        waitIdling("the tapped track plays") { playingTrack() == "100103" }
    }

    @Test
    fun thePlayBarsListShowsEachTracksTitleAndDuration() = onThePlayer { _, _ ->
        val page = startByRoute(app) { app.navigate("/album/detail") { withString("album_media_id", MediaIdBuilder.createAlbumId(1001L, null, null)) } }
        try {
            val listButton = page.get().findViewById<View>(R.id.tv_media_list)
            waitIdling("the play bar's list button") { listButton?.isShown == true && listButton.width > 0 }
            touch(listButton)
            val dialog = (page.get() as FragmentActivity).supportFragmentManager.findFragmentByTag("PlayListDialog") as DialogFragment
            fun rows() = dialog.requireView().findViewById<RecyclerView>(R.id.rv_play_list).let { list ->
                (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_order_no) != null }
            }
            fun View.text(id: Int) = findViewById<android.widget.TextView>(id).text.toString()
            waitIdling("the album's tracks in the list") { rows().size >= 3 }
            // each row: the track's title in the title view, its five seconds in the time view
            assertEquals((1..3).map { "三国故事 第${it}集" to "00:05" }, rows().take(3).map { it.text(R.id.tv_title) to it.text(R.id.tv_time) })
        } finally {
            page.pause().stop().destroy()
        }
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp-port-mdpi")
    fun thePortraitPlayBarShowsForwardAgainWhenRadioGivesWayToAnAlbum() = withSdkService(app) { _ ->
        val page = startByRoute(app) { app.navigate("/album/detail") { withString("album_media_id", MediaIdBuilder.createAlbumId(1001L, null, null)) } }
        try {
            fun bar() = (page.get() as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fl_player_container) as? PlayBarFragment
            waitIdling("the play bar") { bar()?.view != null }
            bar()!!.mViewModel.playListType.value = "vnd.android.cursor.item/radio"
            bar()!!.mViewModel.playListType.value = "vnd.android.cursor.item/album"
            assertEquals(View.VISIBLE, bar()!!.requireView().findViewById<View>(R.id.iv_media_forward).visibility)
        } finally {
            page.pause().stop().destroy()
        }
    }

    @Test
    fun aShortAlbumsListAsksForItsNextPageAndMarksItsEnd() = onThePlayer(album = 1002L) { _, screen ->
        val content = screen.window.decorView
        val list = ViewModelProvider(screen as ComponentActivity)[PlayerViewModel::class.java].playListModel
        // under ten rows the list loads the next page itself; the album's one page is all it has
        waitIdling("the end of the album") { list.nextPageLoadState.value == LoadState.NotLoading(true) }
        assertEquals((1..3).map { "晚安童话 第${it}集" }, listRows(content, "晚安童话").take(3).map { it.description() })
    }

    /** The landscape list's rows of the album's tracks: its column lies right of the cover and controls, at 1280 wide. */
    private fun listRows(view: View, album: String) = nodes(view).filter { it.description()?.startsWith("$album 第") == true && it.boundsInRoot.left > 804 }

    @Test
    fun rewindStopsAtTheTracksStartAndPreviousMovesToTheAlbumsTrackBefore() = onThePlayer(trackId = 100102L) { _, screen ->
        val content = screen.window.decorView
        val toasts = toastsOf {
            waitIdling("past a second") { state()!!.position >= 1000 }
            tap(content, "后退15秒")
            waitIdling("back at its start") { playingTrack() == "100102" && state()!!.position < 1000 }
        }
        assertEquals(listOf(app.getString(R.string.player_is_begin)), toasts)
        waitIdling("the previous button") { nodes(content).any { it.description() == "上一首" } }
        tap(content, "上一首")
        // the screen follows the track: the title is the one it moved to
        waitIdling("the track before and its title") { playingTrack() == "100101" && nodes(content).any { it.text() == "三国故事 第1集" } }
    }

    @Test
    fun anIntroSetInTheMoreGridsSkipDialogIsSavedForTheAlbum() = onThePlayer { server, screen ->
        signInThroughUserService(server)
        val content = screen.window.decorView
        fun dialog() = nodes(ShadowDialog.getLatestDialog().window!!.decorView)
        val more = app.getString(R.string.play_control_more)
        val model = ViewModelProvider(screen as ComponentActivity)[PlayerViewModel::class.java]
        // the grid reads the album's id as it opens and shows nothing without it
        waitIdling("the album and the more button") { model.albumMediaId.value != null && nodes(content).any { it.description() == more } }
        tap(content, more)
        waitIdling("the more grid") { ShadowDialog.getLatestDialog()?.isShowing == true && dialog().any { it.text() == app.getString(R.string.play_control_skip) } }
        dialog().tapText(app.getString(R.string.play_control_skip))
        waitIdling("the skip dialog") { dialog().any { it.text() == "跳过片头片尾" } }
        dialog().first { SemanticsActions.SetProgress in it.config }.config[SemanticsActions.SetProgress].action!!.invoke(3000f)
        waitIdling("the intro at 3 s") { dialog().any { it.text() == "跳过片头(3s)" } }
        val toasts = toastsOf { toasts ->
            dialog().tapText("保存")
            waitIdling("the save's answer") { toasts.isNotEmpty() }
        }
        assertEquals(listOf(app.getString(R.string.player_set_skip_success)), toasts)
        // signed in, the album's skips come back from the server
        val skips = SkipViewModel().apply { getSkipConfig(MediaIdBuilder.createAlbumId(1001L, null, false)) }
        waitIdling("the album's skips") { skips.hasReceive }
        assertEquals(3000L, skips.initIntro)
    }

    /** The toasts the app shows while block runs (block sees them as they come). */
    private fun toastsOf(block: (List<CharSequence>) -> Unit): List<CharSequence> {
        val toasts = mutableListOf<CharSequence>()
        val appToast = ToastUtil.toast.also { ToastUtil.toast = { m, _ -> toasts += m } }
        try {
            block(toasts)
        } finally {
            ToastUtil.toast = appToast
        }
        return toasts
    }

    /** The effect list of the sound effect window while it is showing. */
    private fun popupListOrNull(): RecyclerView? =
        shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById(R.id.rv_effect_list)
}
