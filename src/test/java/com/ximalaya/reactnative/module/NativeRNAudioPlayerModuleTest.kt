package com.ximalaya.reactnative.module

import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.ReadableMap
import com.ximalaya.reactnative.businessReactContext
import com.ximalaya.reactnative.spec.NativeRNAudioPlayerSpec
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import com.ximalaya.ting.android.car.sdk.trustStandInHttps
import com.ximalaya.ting.android.car.sdk.untrustStandInHttps
import com.ximalaya.ting.android.car.sdk.utils.SpatialConfig
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.dialog.SoundEffectDialog
import com.ximalaya.ting.app.ui.player.viewmodel.PlayerViewModel
import com.ximalaya.ting.app.ui.reactnative.ReactActivity
import com.ximalaya.ting.app.ui.touch
import com.ximalaya.ting.sdk.service.PlayerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * JS's NaitveRNAudioPlayer on the React Native screen of the real App, with the SDK's service on the
 * stand-in and the session's transport controls routed: the player hears the panoramic-sound
 * qualities the playing track offers that the device decodes; a quality JS sets, or one chosen in
 * the sound effect dialog JS opens, is played (the session's "quality"), comes back to JS as the
 * current one and is marked in the dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class NativeRNAudioPlayerModuleTest {
    @Test
    fun jsHearsTheTracksQualitiesAndTheOneItSets() {
        // the device decodes Dolby Atmos (E-AC-3 JOC) and no other panoramic format
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("eac3-joc.decoder").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/eac3-joc") }).build()
        ).build())
        trustStandInHttps()
        try {
            withSdkService(RuntimeEnvironment.getApplication(), routeControls = true) { onTheScreen() }
        } finally {
            SpatialConfig.supportDolbyAtmos = false
            untrustStandInHttps()
        }
    }

    @Test
    fun jsHearsATrackLeaveThePlayList() = withSdkService(RuntimeEnvironment.getApplication()) {
        val screen = Robolectric.buildActivity(ReactActivity::class.java).setup()
        val context = businessReactContext(screen.get())
        (context.getNativeModule(NativeRNAudioPlayerSpec.NAME) as NativeRNAudioPlayerSpec).isEntryPlayer(true)
        shadowOf(Looper.getMainLooper()).idle()
        val queue = ViewModelProvider(screen.get())[PlayerViewModel::class.java].playListModel.getQueueItems()
        fun tracks(vararg ids: Long) = ids.map { MediaSessionCompat.QueueItem(MediaDescriptionCompat.Builder().setMediaId(MediaIdBuilder.createTrackId(it, 1003L, null, null)).build(), it) }
        queue.value = tracks(100301, 100302, 100303)
        // the middle track leaves the play list
        queue.value = tracks(100301, 100303)
        val heard = (context.jsCalls.last { it.args[0] == "onPlayListChanged" }.args[1] as ReadableMap).toHashMap()
        assertEquals(listOf("100301", "100303"), (heard["playList"] as List<*>).map { (it as Map<*, *>)["track_id"] })
        screen.pause().stop().destroy()
        Unit
    }

    private fun onTheScreen() {
        val screen = Robolectric.buildActivity(ReactActivity::class.java).setup()
        val context = businessReactContext(screen.get())
        val player = context.getNativeModule(NativeRNAudioPlayerSpec.NAME) as NativeRNAudioPlayerSpec
        fun heard() = context.jsCalls.lastOrNull { it.args[0] == "onSpatialAndSoundEffect" }?.let { (it.args[1] as ReadableMap).toHashMap() }
        fun current() = (heard()!!["currentSpatial"] as Number).toInt()
        fun quality() = PlayerService.instance.getCurrentPlayStatus().value?.extras?.getInt("quality")
        try {
            player.isEntryPlayer(true)
            // album 1003 offers Dolby Atmos and WANOS
            player.playWithMediaId(MediaIdBuilder.createTrackId(100301L, 1003L, null, null))
            waitOnMain("the track plays") { PlayerService.instance.getCurrentMediaId()?.let { Uri.parse(it).trackId } == "100301" }
            waitOnMain("its qualities") { (heard()?.get("spatialList") as? List<*>).orEmpty().isNotEmpty() }
            assertEquals(listOf(3 to "杜比全景声"), (heard()!!["spatialList"] as List<*>).map { ((it as Map<*, *>)["type"] as Number).toInt() to it["name"] })
            // the device newly decoding Dolby Atmos, the player took it up (QualityChooser)
            waitOnMain("Dolby Atmos plays") { quality() == 3 && current() == 3 }
            // JS sets the common quality
            player.setSpatial(1.0)
            waitOnMain("the common quality plays") { quality() == 1 && current() == 1 }
            // the sound effect dialog opens on the qualities, none marked; the one chosen there plays and is marked
            player.showSoundEffectDialog()
            val dialog = screen.get().supportFragmentManager.also { it.executePendingTransactions() }.findFragmentByTag("Sound effect") as SoundEffectDialog
            val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_effect_list)
            fun marked() = list.getChildAt(0).findViewById<View>(R.id.ll_selected_btn).visibility == View.VISIBLE
            waitOnMain("the dialog's qualities") { list.childCount == 1 }
            assertEquals("杜比全景声" to false, list.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString() to marked())
            list.getChildAt(0).performClick()
            waitOnMain("Dolby Atmos plays again, marked") { quality() == 3 && current() == 3 && marked() }
            // a touch on the shown 音效 tab turns the list to the sound effects
            touch(dialog.requireView().findViewById(R.id.tv_normal_effect))
            assertSame(dialog.mEffectListAdapter, list.adapter)
        } finally {
            player.isEntryPlayer(false)
            PlayerService.instance.pause()
            screen.pause().stop().destroy()
        }
    }
}
