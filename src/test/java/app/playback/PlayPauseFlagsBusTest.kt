/*
 * Drives a PlayPauseFlagsBus by clearing and setting its mask bits, then checks the raw flags and
 * the callbacks a Recorder collects, in call order. Clearing start, audio-stick and player-stop on
 * a fresh bus leaves 0, so a fresh bus holds no other bits. The second test advances the secondary
 * dispatcher's looper in Robolectric's virtual time to see when the start bit comes back.
 */
package app.playback

import app.playback.PlayPauseFlagsBus.Companion.MASK_AUDIO_STICK
import app.playback.PlayPauseFlagsBus.Companion.MASK_PLAYER_STOP
import app.playback.PlayPauseFlagsBus.Companion.MASK_PROMPT
import app.playback.PlayPauseFlagsBus.Companion.MASK_START
import com.ximalaya.ting.android.car.sdk.utils.SecondaryDispatcher
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The player's play/pause state: listeners hear only flips, and a start left paused auto-pauses. */
@RunWith(RobolectricTestRunner::class)
class PlayPauseFlagsBusTest {

    /**
     * Turns each callback into a "name:value" string, so a test can compare a whole sequence,
     * order included, with one assertEquals.
     */
    private class Recorder : PlayPauseListener {
        val events = mutableListOf<String>()
        override fun onContentPlayerChanged(bus: PlayPauseFlagsBus, idle: Boolean) { events += "content:$idle" }
        override fun onAudioStickChanged(bus: PlayPauseFlagsBus, idle: Boolean) { events += "stick:$idle" }
        override fun onPlayerChanged(bus: PlayPauseFlagsBus, stopped: Boolean) { events += "player:$stopped" }
        override fun onIntentChanged(bus: PlayPauseFlagsBus, clear: Boolean) { events += "intent:$clear" }
        override fun onPlayStarted() { events += "started" }
    }

    @Test
    fun listenersHearOnlyFlipsOfTheDerivedStates() {
        val bus = PlayPauseFlagsBus()
        val recorder = Recorder().also { bus.listeners += it }

        bus.removeFlags(MASK_START or MASK_AUDIO_STICK or MASK_PLAYER_STOP)
        assertEquals(0, bus.flags)
        assertEquals(listOf("started", "content:true", "player:true", "intent:true"), recorder.events)

        recorder.events.clear()
        // Clearing a bit that is already clear changes no derived state, so no listener hears
        // anything.
        bus.removeFlags(MASK_AUDIO_STICK)
        assertTrue(recorder.events.isEmpty())

        bus.addFlags(MASK_PROMPT)
        assertEquals(listOf("content:false", "stick:true"), recorder.events)
        // With player-stop still clear, the player counts as stopped even after the prompt bit is
        // set.
        assertTrue(PlayPauseFlagsBus.isPlayerStopped(bus.flags))
        bus.close()
    }

    @Test
    fun startWhilePlayerStoppedPausesAfterThirtySecondsUnlessThePlayerRuns() {
        val bus = PlayPauseFlagsBus()
        bus.removeFlags(MASK_START)
        assertTrue(bus.isCurrentFlagClear(MASK_START))

        // At 29 s the timer has not fired; two more seconds make 31 s in all, past the
        // thirty-second mark, and the start bit is set again.
        shadowOf(SecondaryDispatcher.looper).idleFor(Duration.ofSeconds(29))
        assertTrue(bus.isCurrentFlagClear(MASK_START))
        shadowOf(SecondaryDispatcher.looper).idleFor(Duration.ofSeconds(2))
        assertFalse(bus.isCurrentFlagClear(MASK_START))

        bus.removeFlags(MASK_START)
        // With player-stop also cleared, a further 31 s pass and the start bit stays clear.
        bus.removeFlags(MASK_PLAYER_STOP)
        shadowOf(SecondaryDispatcher.looper).idleFor(Duration.ofSeconds(31))
        assertTrue(bus.isCurrentFlagClear(MASK_START))
        bus.close()
    }
}
