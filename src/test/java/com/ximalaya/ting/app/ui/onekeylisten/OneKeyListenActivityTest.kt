package com.ximalaya.ting.app.ui.onekeylisten

import android.net.Uri
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.StandInHttps
import com.ximalaya.ting.android.car.sdk.waitIdling
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.main.MainActivity
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.holder.OneKeyListenViewHolder
import com.ximalaya.ting.app.ui.onekeylisten.adapter.TrackListAdapter
import com.ximalaya.ting.app.ui.namesLaidOut
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.sdk.service.PlayerService
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * One-key listen as a user reaches it on the car's screen (React Native off), on the real App with
 * the SDK connected to its service and the session's transport controls routed: the tab the home
 * opens on shows the server's one-key listen module, and a tap on a channel there opens the screen
 * with the module's channels (msg_type one_key_listen through UriRouter, the tapped one's card id):
 * each card shows its channel's name, the tapped channel's tracks come from its card, and its first
 * track plays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class OneKeyListenActivityTest {
    companion object {
        @JvmField @ClassRule val https = StandInHttps()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aChannelTappedOnTheHomeListsItsTracksAndPlaysTheFirst() = withSdkService(app, routeControls = true) {
        GlobalVariable.useReactNative = false
        val player = PlayerService.instance
        var home: ActivityController<MainActivity>? = null
        try {
            val screen = startByRoute(app) {
                home = Robolectric.buildActivity(MainActivity::class.java).setup()
                var cards: RecyclerView? = null
                waitOnMain("the home's one-key listen module") {
                    val rows = home!!.get().supportFragmentManager.fragments.filterIsInstance<CommonFragment>()
                        .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rv_recommend) }
                    cards = rows.flatMap { it.children.map(it::getChildViewHolder) }.filterIsInstance<OneKeyListenViewHolder>()
                        .firstOrNull()?.itemView?.findViewById(R.id.rv_module_content)
                    cards?.findViewHolderForAdapterPosition(1) != null
                }
                cards!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            }
            try {
                val tracks = screen.get().findViewById<RecyclerView>(R.id.rv_track_list).adapter as TrackListAdapter
                waitOnMain("the channel's tracks") { tracks.items.isNotEmpty() }
                assertEquals(listOf("100101", "100201"), tracks.items.map { Uri.parse(it.mediaId).trackId })
                // the module's channels, each card named
                assertEquals(listOf("轻音乐精选", "三国与童话"), namesLaidOut(screen.get(), R.id.rv_card, R.id.tv_card_name))
                // the card plays from its first track half a second after the list shows
                waitIdling("the first track plays") { Uri.parse(player.getCurrentMediaId()).trackId == "100101" && player.isPlaying() }
            } finally {
                player.pause()
                screen.pause().stop().destroy()
            }
        } finally {
            home?.pause()?.stop()?.destroy()
            GlobalVariable.useReactNative = true
        }
    }

    @Test
    fun aSubChannelTappedInOneChannelIsNotTakenIntoTheNext() = withSdkService(app) {
        GlobalVariable.useReactNative = false
        // two channels with sub channels: the first has two, the second one
        val items = """[{"id":1,"title":"音乐","with_sub_category":true,"sub_item_list":[{"id":11,"title":"听故事","card_id":4202},""" +
            """{"id":12,"title":"路上听歌","card_id":4201}]},{"id":2,"title":"故事","with_sub_category":true,"sub_item_list":[{"id":21,"title":"路上听歌","card_id":4201}]}]"""
        try {
            val screen = startByRoute(app) { UriRouter.route("tingcar://open?msg_type=one_key_listen&item_list=" + URLEncoder.encode(items, "UTF-8")) }
            try {
                fun tap(list: Int, position: Int) {
                    val rows = screen.get().findViewById<RecyclerView>(list)
                    waitOnMain("row $position") { rows.findViewHolderForAdapterPosition(position) != null }
                    rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
                }
                val tracks = screen.get().findViewById<RecyclerView>(R.id.rv_track_list).adapter as TrackListAdapter
                waitOnMain("the first channel's tracks") { tracks.items.isNotEmpty() }
                tap(R.id.rv_sub_card, 1)
                tap(R.id.rv_card, 1)
                // the second channel opens on its own first sub channel
                waitOnMain("the second channel's tracks") { tracks.items.isNotEmpty() }
                assertEquals(listOf("100301", "100302"), tracks.items.map { Uri.parse(it.mediaId).trackId })
            } finally {
                PlayerService.instance.pause()
                screen.pause().stop().destroy()
            }
        } finally {
            GlobalVariable.useReactNative = true
        }
    }
}
