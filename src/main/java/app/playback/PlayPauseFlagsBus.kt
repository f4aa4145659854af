/*
 * Keeps a bit set of player-state flags and tells registered listeners when states derived from
 * those flags change. addFlags and removeFlags update flags, and then notifyFlagsChanged compares
 * the old and new values through the companion predicates. It calls a listener method only on a
 * transition. Clearing MASK_START reports play start and, if the player-stop bit is still set,
 * launches an auto-pause task on the bus's scope; clearing MASK_PLAYER_STOP cancels that task.
 * close cancels the scope and drops every listener.
 */
package app.playback

import android.os.SystemClock
import com.ximalaya.ting.android.car.sdk.utils.secondary
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import java.io.Closeable
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PlayPauseFlagsBus : Closeable {
    val listeners = CopyOnWriteArraySet<PlayPauseListener>()
    /**
     * Each of the four checks fires only when its predicate differs between the old and new flags,
     * so a call that leaves state unchanged notifies nothing. Example: going from the default 21
     * (1|4|16) to 0 fires the content-player, player and intent callbacks, each with true. The
     * audio-stick callback does not fire, because its predicate is false for both values.
     */
    private fun notifyFlagsChanged(oldFlags: Int, newFlags: Int) {
        log("flags changed:$newFlags")
        // Reads the field flags, which both callers have already updated, as the new value.
        if ((oldFlags != 0) != (flags != 0)) {
            log("内容播放器:${flags == 0}")
            listeners.forEach { listener ->
                listener.onContentPlayerChanged(this, flags == 0)
            }
        }
        if (isAudioStickPlayerIdle(oldFlags) != isAudioStickPlayerIdle(flags)) {
            log("音贴播放器:${isAudioStickPlayerIdle(flags)}")
            listeners.forEach { listener ->
                listener.onAudioStickChanged(this, isAudioStickPlayerIdle(flags))
            }
        }
        if (isPlayerStopped(oldFlags) != isPlayerStopped(flags)) {
            log("播放器:${isPlayerStopped(flags)}")
            listeners.forEach { listener ->
                listener.onPlayerChanged(this, isPlayerStopped(flags))
            }
        }
        if (isIntentClear(oldFlags) != isIntentClear(flags)) {
            log("intent changed:${isIntentClear(flags)}")
            listeners.forEach { listener ->
                listener.onIntentChanged(this, isIntentClear(flags))
            }
        }
    }

    /**
     * Starts as MASK_START|MASK_AUDIO_STICK|MASK_PLAYER_STOP; only addFlags and removeFlags change
     * it.
     */
    var flags: Int = DEFAULT_FLAGS
        private set
    /**
     * SupervisorJob keeps a failed auto-pause task from cancelling the scope, so later launches
     * still work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.secondary.immediate)
    /**
     * Holds at most one auto-pause task at a time; it is replaced each time MASK_START is cleared
     * while the player-stop bit is set.
     */
    private var autoPauseJob: Job? = null

    // elapsedRealtime of the last change that raised MASK_START
    var playStartedAt: Long = 0
        private set

    fun addFlags(newFlags: Int) {
        val old = flags
        flags = flags or newFlags
        // The timestamp is taken only on a clear-to-set transition of MASK_START, so adding the
        // bit again while it is already set keeps the earlier time.
        if (isFlagClear(old, MASK_START) && isFlagMatch(newFlags, MASK_START)) {
            playStartedAt = SystemClock.elapsedRealtime()
        }
        notifyFlagsChanged(old, flags)
    }

    fun removeFlags(clearFlags: Int) {
        val old = flags
        // clearFlags.inv() keeps every bit except those being cleared; e.g. flags 21 with
        // clearFlags 1 gives 20.
        flags = flags and clearFlags.inv()
        // onPlayStarted is sent whenever the request includes MASK_START, even if that bit was
        // already clear.
        if (isFlagMatch(clearFlags, MASK_START)) {
            listeners.forEach {
                it.onPlayStarted()
            }
            // The check reads the updated flags, so a call that clears MASK_START and
            // MASK_PLAYER_STOP together launches nothing.
            if (!isCurrentFlagClear(MASK_PLAYER_STOP)) {
                // Requests cancellation of any earlier task before starting the new one.
                autoPauseJob?.cancel()
                autoPauseJob = scope.launch { AutoPauseTask(this@PlayPauseFlagsBus).run() }
            }
        }
        if (isFlagMatch(clearFlags, MASK_PLAYER_STOP)) {
            if (autoPauseJob != null) {
                log("auto_pause cancel")
            }
            autoPauseJob?.cancel()
            autoPauseJob = null
        }
        notifyFlagsChanged(old, flags)
    }

    fun isCurrentFlagClear(flag: Int): Boolean {
        return isFlagClear(flags, flag)
    }

    override fun close() {
        scope.cancel()
        listeners.clear()
    }

    companion object {
        internal fun log(message: String) {
            XSDKLog.i("PlayPauseFlagsBus", message)
        }

        const val MASK_START = (1 shl 0)
        const val MASK_AUDIO_STICK = (1 shl 2)
        const val MASK_PROMPT = (1 shl 3)
        const val MASK_PLAYER_STOP = (1 shl 4)
        const val FLAG_INTERRUPT = (1 shl 5)
        private const val DEFAULT_FLAGS = MASK_START or MASK_AUDIO_STICK or MASK_PLAYER_STOP

        fun isPlayerStopped(flags: Int): Boolean {
            // Example: flags equal to MASK_PROMPT (8) count as stopped through the audio-stick
            // idle state.
            return flags == 0 || isAudioStickPlayerIdle(flags)
        }

        /**
         * Idle needs MASK_PROMPT set with START, AUDIO_STICK and INTERRUPT all clear;
         * MASK_PLAYER_STOP is ignored.
         */
        fun isAudioStickPlayerIdle(flags: Int): Boolean {
            return isFlagClear(flags, MASK_START)
                    && isFlagClear(flags, MASK_AUDIO_STICK)
                    && isFlagClear(flags, FLAG_INTERRUPT)
                    && isFlagMatch(flags, MASK_PROMPT)
        }

        fun isIntentClear(flags: Int): Boolean {
            return isFlagClear(flags, MASK_START)
                    && isFlagClear(flags, MASK_AUDIO_STICK)
        }

        private fun isFlagMatch(
            v: Int,
            flag: Int,
        ): Boolean {
            return isFlagClear(v, flag).not()
        }

        private fun isFlagClear(
            v: Int,
            flag: Int,
        ): Boolean {
            // Parsed as (v and flag) == 0, because infix calls bind tighter than ==; for a
            // multi-bit flag it is true only when none of those bits are set.
            return v and flag == 0
        }
    }
}
