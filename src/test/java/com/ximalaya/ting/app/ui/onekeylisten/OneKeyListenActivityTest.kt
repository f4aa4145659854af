package com.ximalaya.ting.app.ui.onekeylisten

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.trustStandInHttps
import com.ximalaya.ting.android.car.sdk.untrustStandInHttps
import com.ximalaya.ting.android.car.sdk.waitIdling
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.onekeylisten.adapter.TrackListAdapter
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.sdk.service.PlayerService
import java.net.URLEncoder
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * One-key listen as the home's one-key listen module opens it (msg_type one_key_listen through
 * UriRouter with the module's channels and the tapped one's card id, React Native off), on the real
 * App with the SDK connected to its service and the session's transport controls routed: the tapped
 * channel's tracks come from its card, and its first track plays.
 */
@RunWith(RobolectricTestRunner::class)
class OneKeyListenActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun trust() = trustStandInHttps()

        @JvmStatic
        @AfterClass
        fun untrust() = untrustStandInHttps()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theTappedChannelListsItsTracksAndPlaysTheFirst() = withSdkService(app, routeControls = true) {
        GlobalVariable.useReactNative = false
        val channels = """[{"id":8001,"title":"路上听歌","card_id":4201,"with_sub_category":false},""" +
            """{"id":8002,"title":"听故事","card_id":4202,"with_sub_category":false}]"""
        val player = PlayerService.instance
        try {
            val screen = startByRoute(app) {
                UriRouter.route("tingcar://open?msg_type=one_key_listen&item_list=" + URLEncoder.encode(channels, "UTF-8") + "&card_id=4202")
            }
            try {
                val tracks = screen.get().findViewById<RecyclerView>(R.id.rv_track_list).adapter as TrackListAdapter
                waitOnMain("the channel's tracks") { tracks.items.isNotEmpty() }
                assertEquals(listOf("100101", "100201"), tracks.items.map { Uri.parse(it.mediaId).trackId })
                // the card plays from its first track half a second after the list shows
                waitIdling("the first track plays") { Uri.parse(player.getCurrentMediaId()).trackId == "100101" && player.isPlaying() }
            } finally {
                player.pause()
                screen.pause().stop().destroy()
            }
        } finally {
            GlobalVariable.useReactNative = true
        }
    }
}
