package com.ximalaya.reactnative.module

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.facebook.react.bridge.ReadableMap
import com.ximalaya.reactnative.JsPromise
import com.ximalaya.reactnative.businessReactContext
import com.ximalaya.reactnative.spec.NativeExoPlayerSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer
import java.time.Duration

/**
 * JS's NativeExoPlayer plays a url on its own ExoPlayer and tells JS the playing state of the
 * album; at the end of the track the player is let go.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeExoPlayerModuleTest {

    @Test
    fun urlPlaysToItsEndAndThePlayerIsLetGo() {
        val server = StandInServer.start(0)
        // JS hears events while its screen is resumed
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val context = businessReactContext(screen.get())
        val player = context.getNativeModule("NativeExoPlayer") as NativeExoPlayerSpec
        fun states() = context.jsCalls.filter { it.args[0] == "onPlaybackStateChanged" }.map { (it.args[1] as ReadableMap).toHashMap() }
        val answer = JsPromise()

        player.playSpatialAudio("1", "1001", "${server.url()}audio/1.wav", answer.promise)
        val end = System.currentTimeMillis() + 10_000
        while (states().lastOrNull() != mapOf("isPlaying" to false, "albumId" to "1001") || states().none { it["isPlaying"] == true }) {
            check(System.currentTimeMillis() < end) { "states ${states()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }

        assertEquals(true, answer.settled)
        assertEquals(mapOf("isPlaying" to true, "albumId" to "1001"), states().first { it["isPlaying"] == true })
        player.play(answer.promise)
        assertEquals("reject NO_PLAYER", answer.settled)
        screen.pause().stop().destroy()
        server.stop()
    }
}
