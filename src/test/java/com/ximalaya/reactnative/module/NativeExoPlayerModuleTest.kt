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
        try {
            val context = businessReactContext(screen.get())
            val player = context.getNativeModule("NativeExoPlayer") as NativeExoPlayerSpec
            fun states() = context.jsCalls.filter { it.args[0] == "onPlaybackStateChanged" }.map { (it.args[1] as ReadableMap).toHashMap() }
            val answer = JsPromise()

            player.playSpatialAudio("1", "1001", "${server.url()}audio/1.wav", answer.promise)
            // until the track has ended and the player is let go: play() then rejects (a rebuffer
            // on a loaded machine also tells JS false, so the last state alone does not say it)
            val end = System.currentTimeMillis() + 10_000
            var afterEnd = JsPromise()
            while (afterEnd.settled != "reject NO_PLAYER") {
                check(System.currentTimeMillis() < end) { "states ${states()}" }
                // play() settles on the main thread, so it is called before the looper runs
                if (states().any { it["isPlaying"] == true }) afterEnd = JsPromise().also { player.play(it.promise) }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            }

            assertEquals(true, answer.settled)
            assertEquals(mapOf("isPlaying" to true, "albumId" to "1001"), states().first { it["isPlaying"] == true })
            assertEquals(mapOf("isPlaying" to false, "albumId" to "1001"), states().last())
        } finally {
            screen.pause().stop().destroy()
            server.stop()
        }
    }
}
