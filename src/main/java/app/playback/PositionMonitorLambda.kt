/*
 * Each invocation refreshes the shared duration, position and speed Ref holders from the player
 * and pushes the positions back into the PlayerWrapper. Because the Refs come from the caller,
 * their values persist across calls. The tick also watches for a position stuck at zero or below,
 * saves the playlist cache and play history in background coroutines, and checks for time
 * discontinuities and outro skipping. Every twentieth tick it logs memory info.
 */
package app.playback

import android.os.SystemClock

import com.ximalaya.ting.android.car.sdk.obfuscation.PlayerWrapper
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog

import app.trace.TraceManager2
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PositionMonitorLambda(
        private val durationRef: Ref.LongRef,
        private val player: PlayerWrapper,
        private val playbackPosition: Ref.LongRef,
        private val currentPosition: Ref.LongRef,
        private val speedRef: Ref.FloatRef,
        private val tickCounter: Ref.IntRef
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            with(durationRef) {
                // A negative duration is clamped to 0.
                element = player.getTotalDuration().coerceAtLeast(0)
            }
            with(playbackPosition) {
                // The start of the live range is clamped into 0..duration, so a start of 5000 with
                // a duration of 3000 gives 3000.
                element =
                    player.getLivePositionRange().first.coerceIn(0..durationRef.element).toLong()
            }
            with(currentPosition) {
                element = player.player.currentPosition.coerceAtLeast(0)
            }

            // 下面开始用于监控播放器异常状态，用于排查问题
            // 帮助监控timestamp异常
            val playbackContext = player.secondaryScope.value as PlaybackContext
            val position = currentPosition.element
            val timestamp = playbackContext.timestamp
            val currentException = playbackContext
            // restCount counts consecutive ticks whose position is 0 or below; any positive
            // position resets it.
            if (position > 0) {
                // 恢复正常
                currentException.restCount = 0
            } else {
                // position异常
                currentException.restCount++
                if (currentException.restCount % 5 == 0) {
                    // This runs at restCount 5, 10, 15 and so on. A negative position is only
                    // logged, while a zero position collects audio-track details.
                    if (position < 0) {
                        XSDKLog.i("PositionException", "position < 0")
                    } else {
                        val sb = StringBuffer()
                        try {
                            // The do/while(false) lets break leave early when the sink or track is
                            // missing, and the finally block still runs.
                            do {
                                val sink = playbackContext.audioSink.value
                                    ?: run {
                                        XSDKLog.e(
                                            "PositionException",
                                            "get sink failed",
                                        )
                                        break
                                    }
                                val track = sink.audioTrack
                                ?: run {
                                    XSDKLog.e(
                                        "PositionException",
                                        "get audioTrack failed",
                                    )
                                    break
                                }
                                // 这里来记录下当前的异常，留作信息
                                sb.append(
                                    "result:${track.getTimestamp(timestamp)}, timestamp:${timestamp.framePosition}-${timestamp.nanoTime}",
                                )
                                sb.append(", headPosition:${track.playbackHeadPosition}")
                                XSDKLog.e("PositionException", sb.toString())
                            } while (false)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        } finally {
                            // The trace event is always sent, even after an early break or an
                            // exception, in which case sb may be empty or partial.
                            TraceManager2.EventBuilder().apply {
                                metaId = 64465
                                serviceId = "others"
                                putProperty(
                                    "player_state",
                                    sb.toString(),
                                )
                            }.send()
                        }
                    }
                }
            }

            player.updatePlaybackPosition(playbackPosition.element)
            player.updateCurrentPosition(currentPosition.element)

            // 标记为 isOnline 的节目进度记为0
            val playtime =
                (
                        player.player.currentMediaItem?.localConfiguration?.tag as?
                                PlayerTag
                        )?.run {
                        // Online items record a playtime of 0, and items without a PlayerTag use
                        // the current position.
                        if (this.isOnline) {
                            0L
                        } else {
                            currentPosition.element
                        }
                    } ?: currentPosition.element
            val host = player.host
            val duration = durationRef.element
            host.sessionCallback.requestRefresh()
            val listManager = host.playerListManager
            // With no current track, the rest of the tick is skipped, including history, the
            // discontinuity check, speed, outro skip and the tick counter.
            val track = listManager.currentTrack() ?: return
            val type = listManager.playList?.getPlaylistType()
            val order = listManager.playList?.order?.value
            val list = ArrayList(listManager.playList?.items ?: emptyList())
            var index = listManager.playList?.getCurrentIndex() ?: -1
            // The cached window holds up to 20 items starting 9 before the current one. For
            // example, index 15 in a list of 30 gives 6 until 26, and index -1 gives 0 until 20 or
            // the list size.
            index = (index - 9).coerceAtLeast(0)
            val to = (index + 20).coerceAtMost(list.size)
            // An empty playlist, or a window that lies past its end, caches an empty list.
            val newList = if (to - index > 0) list.subList(index, to) else emptyList()
            val radioOwner = host.breakPointManager
            radioOwner.sdkContext.scope.launch {
                PlaylistCacheWriter(type, track, radioOwner, playtime, newList, order).write()
            }
            // The cache write runs on the SDK scope's default dispatcher, while the history insert
            // runs on IO; neither is awaited by this tick.
            radioOwner.sdkContext.scope.launch(Dispatchers.IO) {
                HistoryInsertTask(track, type, radioOwner, playtime, duration).run()
            }

            player.historyManager.onTimeUpdate(playbackPosition.element)

            // 判断是否有时间跳变
            val ctx = player.discontinuityTracker
            do {
                // Without a tracer, the continuity check is skipped.
                val tracer = ctx.tracer ?: break
                val ret = ctx.continuityChecker.checkContinuity()
                if (ret != null) {
                    XSDKLog.e("AiRadioTrace", "found time discontinuity when tick")
                    val startDeltaTime = ret.startElapsedRealtime
                    tracer.onDiscontinuity(startDeltaTime)
                    // The tracer is cleared before a new one is requested, so the discontinuity it
                    // just reported is not sent to it again.
                    ctx.tracer = null
                    ctx.updateTracer(SystemClock.elapsedRealtime())
                }
            } while (false)
            // 记录当前播放速度
            speedRef.element = player.player.playbackParameters.speed.coerceAtLeast(0.1f)
            player.checkOutroSkip(playbackPosition.element, durationRef.element)
            // Every twentieth tick launches the memory log on Dispatchers.Default inside the
            // tick's own scope.
            tickCounter.element++
            if (tickCounter.element % 20 == 0) {
                scope.launch(Dispatchers.Default) { MemoryInfoLogTask(player).run() }
            }
        }
    }
