package com.ximalaya.ting.app.ui.album.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.android.car.sdk.StandInHttps
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAnnouncer
import com.ximalaya.ting.android.car.sdk.waitIdling
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.announcer.AnnouncerActivity
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.app.ui.touch
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.service.PlayerService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The album page as a list opens it (its route with the album's media id), on the real App with the
 * SDK connected to its media service: its track rows, bound through the app's data-binding mapper,
 * show the album's tracks in order; an album without panoramic sound gets the plain header with its
 * title, announcer (a touch on the name opens the announcer's page) and intro (its expander opens the
 * intro's dialog), pick lists the album's pages, and the paid album shows its buy tips; the panoramic
 * album's header plays and pauses, and subscribes, where its words show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class AlbumDetailActivityTest {
    companion object {
        @JvmField @ClassRule val https = StandInHttps()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the page of album id as a list does and hands it to check, closing it after. */
    private fun onAlbumPage(id: Long, routeControls: Boolean = false, check: (Activity) -> Unit) = withSdkService(app, routeControls) {
        // a device has been up longer than the 5 s the page holds a list back after the last one
        // (the clock here starts near 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val screen = startByRoute(app) {
            app.navigate("/album/detail") { withString("album_media_id", MediaIdBuilder.createAlbumId(id, null, null)) }
        }
        try {
            check(screen.get())
        } finally {
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun theTrackRowsShowTheTracksTitles() = onAlbumPage(1001) { page ->
        val list = page.findViewById<RecyclerView>(R.id.rv_album_detail)
        fun titles() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)?.text?.toString() }
        waitIdling("the track rows", Duration.ofMillis(100)) { titles().isNotEmpty() }
        val shown = titles()
        assertTrue(shown.size >= 2)
        assertEquals((1..shown.size).map { "三国故事 第${it}集" }, shown)
    }

    @Test
    fun anAlbumWithoutPanoramicSoundShowsItsHeader() = onAlbumPage(1001) { page ->
        val header = page.findViewById<ViewGroup>(R.id.fcv_album_detail_header)
        waitIdling("the header's title", Duration.ofMillis(100)) { header.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "三国故事" }
    }

    @Test
    fun theHeadersAnnouncerOpensTheAnnouncersPage() = onAlbumPage(1001) { page ->
        fun name() = page.findViewById<ViewGroup>(R.id.fcv_album_detail_header).findViewById<TextView>(R.id.tv_announcer)
        waitIdling("the announcer's name", Duration.ofMillis(100)) { name()?.text?.toString() == "夜读主播" }
        touch(name())
        var opened: Intent? = null
        waitIdling("a screen starts") { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        assertEquals(AnnouncerActivity::class.java.name, opened!!.component?.className)
        assertEquals("夜读主播", opened!!.getStringExtra("announcer_name"))
        assertEquals(SmartApiAnnouncer.getMediaId(501), opened!!.getStringExtra("announcer_id"))
    }

    @Test
    fun theHeaderShowsTheIntroWhichItsExpanderOpens() = onAlbumPage(1001) { page ->
        val header = page.findViewById<ViewGroup>(R.id.fcv_album_detail_header)
        val intro = "三国人物与战事，每集十分钟"
        waitIdling("the intro") { header.findViewById<TextView>(R.id.tv_description)?.text?.toString() == intro }
        header.findViewById<View>(R.id.ll_open_description).performClick()
        waitIdling("the description dialog") { ShadowDialog.getLatestDialog()?.run { isShowing && window!!.decorView.findViewById<TextView>(R.id.tv_description)?.text?.toString() == intro } == true }
    }

    @Test
    fun pickListsTheAlbumsPages() = onAlbumPage(1001) { page ->
        waitIdling("the track rows", Duration.ofMillis(100)) { page.findViewById<RecyclerView>(R.id.rv_album_detail).childCount > 0 }
        page.findViewById<View>(R.id.ll_pick).performClick()
        fun pages() = ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<RecyclerView>(R.id.rv_collections)
            ?.let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.height > 0 }.map { it.findViewById<TextView>(R.id.tv).text.toString() } }
        waitIdling("the pick dialog's pages") { pages() == listOf("1~12") }
    }

    @Test
    fun thePaidAlbumShowsItsBuyTips() = onAlbumPage(1004) { page ->
        fun tips() = ArrayList<View>().also { page.window.decorView.findViewsWithText(it, "9.9元购买专辑", View.FIND_VIEWS_WITH_TEXT) }
        waitIdling("the buy tips", Duration.ofMillis(100)) { tips().any { it.isShown } }
    }

    @Test
    fun thePanoramicHeaderPausesWhereItsWordShows() = onAlbumPage(1003, routeControls = true) { page ->
        val player = PlayerService.instance
        fun word() = page.findViewById<TextView>(R.id.tv_play_status_btn)
        // the page plays its album as it opens
        waitIdling("the album plays") { player.isPlaying() && word()?.text?.toString() == "暂停播放" }
        touch(word())
        waitIdling("the player pauses") { player.getCurrentPlayStatus().value?.state == PlaybackStateCompat.STATE_PAUSED }
    }

    @Test
    fun thePanoramicHeadersSubscribeAsksASignedOutListenerToSignIn() = onAlbumPage(1003) { page ->
        fun word() = page.findViewById<TextView>(R.id.tv_subscribe_title)
        waitIdling("the subscribe word", Duration.ofMillis(100)) { word()?.text?.toString() == "订阅专辑" }
        touch(word())
        waitIdling("the login dialog") { ShadowDialog.getLatestDialog()?.run { isShowing && window!!.decorView.findViewById<View>(R.id.tab_layout_login) != null } == true }
    }
}
