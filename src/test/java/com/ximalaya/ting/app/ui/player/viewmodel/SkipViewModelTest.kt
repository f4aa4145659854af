package com.ximalaya.ting.app.ui.player.viewmodel

import android.net.Uri
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.HandlerResultReceiver
import com.ximalaya.ting.android.car.sdk.signInThroughUserService
import com.ximalaya.ting.android.car.sdk.StandInHttps
import com.ximalaya.ting.android.car.sdk.waitIdling
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.sdk.service.PayService
import com.ximalaya.ting.sdk.service.PlayerService
import com.ximalaya.ting.sdk.service.UserService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The skip dialog's view model as the player screen uses it (the album's media id, the screen's
 * PlayerViewModel for the toasts), through CarSDK's media controller on the SDK's service on the
 * stand-in, signed in: a saved intro is where the album's tracks start, and the saved skips come back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HandlerResultReceiver::class])
class SkipViewModelTest {
    companion object {
        @JvmField @ClassRule val https = StandInHttps()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val player get() = PlayerService.instance
    /** The screen's view model, with the services Hilt hands it. */
    private val screen by lazy {
        PlayerViewModel().apply { playerService = PlayerService.instance; payService = PayService; userService = UserService.instance }
    }

    private fun album(id: Long) = MediaIdBuilder.createAlbumId(id, null, false)

    /** The skips the service gives for the album, as the dialog loads them. */
    private fun loaded(mediaId: String) = SkipViewModel().apply {
        getSkipConfig(mediaId, screen)
        waitIdling("the skip config") { hasReceive }
    }

    private fun save(mediaId: String, intro: Long, outro: Long, answer: Int) {
        screen.toast.value = null
        SkipViewModel().apply { this.intro = intro; this.outro = outro }.setSkipConfig(mediaId, screen)
        waitIdling("the save's answer") { screen.toast.value != null }
        assertEquals(answer, screen.toast.value)
    }

    @Test
    fun aSavedIntroIsWhereTheAlbumsTrackStartsAndTheSkipsComeBack() = withSdkService(app, routeControls = true) { server ->
        signInThroughUserService(server)
        save(album(1002), 2000, 1000, R.string.player_set_skip_success)

        player.play(MediaIdBuilder.createTrackId(100201L, 1002L, null, null))
        try {
            waitIdling("the track plays") { player.getCurrentMediaId()?.let { Uri.parse(it).trackId } == "100201" && player.isPlaying() }
            val position = player.getCurrentPlayStatus().value!!.position
            assertTrue("starts at $position", position in 2000L..2500L)
        } finally {
            player.pause()
        }
        loaded(album(1002)).run {
            assertEquals(2000L to 1000L, initIntro to initOutro)
            assertEquals(2000L to 1000L, intro to outro)
        }
    }

    @Test
    fun anUnsetSkipTakesTheRecommendedOne() = withSdkService(app, routeControls = true) { server ->
        signInThroughUserService(server)
        save(album(1003), 3000, 0, R.string.player_set_skip_success)
        loaded(album(1003)).run {
            // the stand-in recommends a fifth of its tracks' 5 s as intro, a tenth as outro
            assertEquals(1000L to 500L, recommendIntro to recommendOutro)
            assertEquals(3000L to 0L, initIntro to initOutro)
            assertEquals(3000L to 500L, intro to outro)
        }
    }

    @Test
    fun aRefusedSaveOrAFailedLoadSaysSoAndKeepsTheSkips() = withSdkService(app, routeControls = true) { server ->
        signInThroughUserService(server)
        save(album(1001), 4000, 2000, R.string.player_set_skip_success)
        // past two minutes the service refuses the skip, and the saved one stays
        save(album(1001), 120_001, 2000, R.string.player_set_skip_error)
        val skips = loaded(album(1001))
        assertEquals(4000L to 2000L, skips.initIntro to skips.initOutro)
        // a media id naming no album, with nothing playing, finds no album: the earlier skips stay
        screen.toast.value = null
        skips.getSkipConfig("", screen)
        waitIdling("the load's answer") { screen.toast.value != null }
        assertEquals(R.string.player_get_skip_error, screen.toast.value)
        assertEquals(listOf(4000L, 2000L, 4000L, 2000L), listOf(skips.initIntro, skips.initOutro, skips.intro, skips.outro))
    }
}
