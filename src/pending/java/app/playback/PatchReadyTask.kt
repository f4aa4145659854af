/*
 * Plays a downloaded sound patch from its cache file, but only while it still belongs to the
 * manager's current request. Before playing, it updates the per-day play counter kept as a JSON
 * string in the manager's day-limit cache. The counter starts over when the stored value is
 * missing, unreadable or from another day. It then clears the retry count, records a local play in
 * history and loads the file into the player, tagged with the patch context. A stale request does
 * nothing, and a missing file only reports a failed play state.
 */
package app.playback

import android.net.Uri
import androidx.media3.common.MediaItem
import com.ximalaya.ting.android.car.sdk.obfuscation.SoundPatchManager
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSoundPatch
import com.ximalaya.ting.android.car.sdk.utils.XJson
import java.io.File
import java.util.Calendar
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

class PatchReadyTask(
    private val requestId: String,
    private val soundPatchManager: SoundPatchManager,
    @JvmField val cacheFile: File?,
    private val patch: SmartApiSoundPatch,
    private val soundPatchContext: SoundPatchContext,
) : Runnable {
    override fun run() {
        // Inside run the manager is the receiver, so currentPatchKey, dayLimitCache, player and
        // the other unqualified names are looked up on it first.
        soundPatchManager.run {
            // A mismatch means another request is current, so this result is ignored without any
            // report.
            if (requestId == currentPatchKey) {
                if (cacheFile != null && cacheFile.exists()) {
                    var str: String? = null
                    // A cached value that fails to parse is treated like no value and replaced by
                    // a fresh counter below.
                    val dayLimitBean: DayLimitBean? = try {
                        val dayLimitCache = dayLimitCache
                        logDebug("获取每日上限:$dayLimitCache")
                        dayLimitCache?.let { XJson.json.decodeFromString<DayLimitBean?>(it) }
                    } catch (e1: java.lang.Exception) {
                        null
                    }
                    val dayLimitBean2 =
                        if (dayLimitBean != null && dayLimitBean.isToday()) dayLimitBean else {
                            DayLimitBean().apply {
                                date = 0
                                count = 0
                                limit = 999L
                                val instance = Calendar.getInstance()
                                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
                                // MONTH is zero-based, hence the +1, which gives a yyyymmdd
                                // number.
                                date = instance[1] * 10000 + (instance[2] + 1) * 100 + instance[5]
                            }
                        }
                    dayLimitBean2.run {
                        // The limit always follows this patch's dayMaxNum, and the count grows by
                        // one per playback, so a fresh day starts at 1.
                        limit = patch.dayMaxNum
                        count++
                        @Suppress("RemoveExplicitTypeArguments")
                        str = try {
                            when (dayLimitBean2 as Any) {
                                is List<*>, is Map<*, *> -> {
                                    XJson.encodeToJsonElement<DayLimitBean>(dayLimitBean2)
                                }

                                else -> {
                                    XJson.json.encodeToJsonElement(
                                        DayLimitBean.serializer(), dayLimitBean2
                                    )
                                }
                            }
                        } catch (e2: java.lang.Exception) {
                            e2.printStackTrace()
                            null
                        }?.let { jsonElement ->
                            when (jsonElement) {
                                is JsonObject -> XJson.json.encodeToString(
                                    JsonObject.serializer(), jsonElement
                                )

                                is JsonArray -> XJson.json.encodeToString(
                                    JsonArray.serializer(), jsonElement
                                )

                                else -> null
                            }
                        }
                        str
                    }.also { logDebug("保存每日上限:$it") }
                        .let { saveDayLimitCache -> dayLimitCache = saveDayLimitCache }
                    this.retryCount = 0
                    history.record(patch, MediaSourceInfo.LOCAL)
                    // Setting the item replaces whatever the player held, and prepare then starts
                    // loading the local file.
                    player.setMediaItem(
                        MediaItem.Builder().setUri(Uri.fromFile(cacheFile)).setTag(soundPatchContext)
                            .build()
                    )
                    player.prepare()
                    return@run
                }
                // Reached for the current request when the cache file is null or does not exist,
                // reporting that the patch did not play.
                reportPlayState(false)
            }
        }
    }
}
