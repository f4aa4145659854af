/*
 * Builds a playlist of one radio station's program schedules and tracks the days it covers in
 * playListStart and playListEnd. fetchPage loads the station details, and loadSchedules requests
 * each day's schedule by weekday name. applySchedules then adds the entries at the front or back
 * of the list, or replaces it, picks the item to play and notifies the callback. While the player
 * is live, getCurrentItem follows the wall clock to the entry airing now and reloads the page when
 * the selection moves or nothing matches. These methods share items, started and the day range
 * under the object lock.
 */
package app.playback

import android.net.Uri
import android.os.SystemClock
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiProgram
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRadio
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiSchedule
import com.ximalaya.ting.android.car.sdk.request.scripts.fromAssistant
import com.ximalaya.ting.android.car.sdk.request.scripts.radioId
import com.ximalaya.ting.android.car.sdk.utils.XSDKLog
import com.ximalaya.ting.android.car.sdk.utils.ensureSecondaryThread
import java.util.Calendar

internal class RadioPlaylist(
    sdkContext: SdkContext,
    val mediaId: Uri,
    callback: PlayerListManager,
    source: String?
) : PagedPlaylistLoader(sdkContext, callback, source) {
    /**
     * Stays false until the first applySchedules call. Until then live tracking is off, and the
     * next load reports onPlaylistReady instead of onPlayListChanged.
     */
    private var started = false
    var radio: SmartApiRadio? = null
    val radioId: String? = mediaId.radioId
    /**
     * The epoch start and the far-future end (month 1 is February) are placeholders. With them,
     * both isLoadingEnabled and isRefreshEnabled return false until a load narrows the range.
     */
    var playListStart = Calendar.getInstance().apply { timeInMillis = 0L }
    var playListEnd = Calendar.getInstance().apply { set(9999, 1, 1) }
    /**
     * Starts at -10000, so the first throttled refresh in getCurrentItem passes at once, because
     * any positive elapsedRealtime minus -10000 exceeds 10000.
     */
    var lastRefreshTime = -10000L
    private val isFromAssistant = mediaId.fromAssistant()

    init {
        // Runs after the property initializers above, so radioId and isFromAssistant are already
        // set when loading starts.
        tryLoadCurrentPage()
    }

    override fun getLogTag(): String = "RadioPlaylist"

    override fun defaultNextResult(): LoadResult {
        // Reloads from today for the configured number of days instead of appending.
        // applySchedules decides whether the result is added or replaces the list.
        loadSchedules(Calendar.getInstance(), sdkContext.scheduleDays.value.toInt())
        return LoadResult(true, false)
    }

    override suspend fun fetchPage(): LoadResult {
        // If radioId is not numeric, radio keeps its previous value. A null response body sets it
        // to null, and the schedules then carry null names and covers.
        radioId?.toIntOrNull()?.let { id ->
            radio = sdkContext.sessionConfig.api.getRadioById(id).execute().body()?.also {
                it.fromAssistant = isFromAssistant
            }
        }
        loadSchedules(Calendar.getInstance(), sdkContext.scheduleDays.value.toInt())

        return LoadResult(true, false)
    }

    override fun defaultPreviousResult(): LoadResult {
        // load the day before the current start of the list
        if (isRefreshEnabled()) {
            // With days = 1 and a day before playListStart, applySchedules prepends the result.
            // For example, if today is Wed and the start is Wed 00:00, Tue is loaded and becomes
            // the start, and the check then turns false. The list therefore reaches back at most
            // to yesterday.
            loadSchedules(
                playListStart.clone().apply {
                    (this as Calendar).add(Calendar.DAY_OF_MONTH, -1)
                } as Calendar, 1
            )
        }
        return LoadResult(true, false)
    }

    override fun shouldLoadNext(): Boolean {
        //never
        return false
    }

    override fun shouldLoadPrevious(): Boolean {
        // never
        return false
    }

    override fun isLoadingEnabled(): Boolean {
            // True only when today's midnight is after playListEnd, that is, when the list ends
            // before today.
            val c = Calendar.getInstance()
            c[Calendar.HOUR_OF_DAY] = 0
            c[Calendar.MINUTE] = 0
            c[Calendar.SECOND] = 0
            c[Calendar.MILLISECOND] = 0
            return c.after(playListEnd)
        }

    override fun isRefreshEnabled(): Boolean {
            // True while playListStart is later than yesterday's midnight.
            val c = Calendar.getInstance()
            c[Calendar.HOUR_OF_DAY] = 0
            c[Calendar.MINUTE] = 0
            c[Calendar.SECOND] = 0
            c[Calendar.MILLISECOND] = 0
            c.add(Calendar.DAY_OF_MONTH, -1)
            return c.before(playListStart)
        }

    override fun hasCurrentPage(): Boolean = true

    override fun getPlaylistId(): String = "vnd.android.cursor.item/radio"

    override fun getPlaylistType(): String? = mediaId.toString()

    override fun getGroupKey(): String? = radio?.cover?.maxCover

    override fun supportsRepeat(): Boolean = false

    override fun selectIndex(index: Int): Boolean {
        val item = items.getOrNull(index)
        // Schedules that have not started yet cannot be selected, and the method reports false. An
        // out-of-range index gives a null item and is passed to super.
        if (item is SmartApiSchedule && item.startTimeStamp > System.currentTimeMillis()) {
            return false
        }
        return super.selectIndex(index)
    }

    @Synchronized
    override fun getCurrentItem(): PlayableItem? {
        val item = super.getCurrentItem()
        // Replay entries are returned as they are and are never moved by the clock.
        if (item is SmartApiSchedule && item.isBackPlay) {
            return item
        }
        // While live, the entry whose range [start, end) holds the current time wins. If it is not
        // the selected index, the selection moves to it and the page reloads.
        if (started && sdkContext.mediaSessionHost.playerWrapper.isLive) {
            val now = System.currentTimeMillis()
            items.forEachIndexed { index, element ->
                if (element is SmartApiSchedule && now >= element.startTimeStamp && now < element.endTimeStamp) {
                    if (getCurrentIndex() != index) {
                        XSDKLog.i("RadioPlaylist", "资源过期，需要刷新播放列表")
                        selectIndex(index)
                        tryLoadCurrentPage()
                    }
                    return element
                }
            }
            // refresh at most once every 10 seconds
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // If no entry covers the current time, the reload is throttled to once every 10 s of
            // elapsed realtime, and the stale item is returned.
            if (elapsedRealtime - lastRefreshTime > 10000L) {
                lastRefreshTime = elapsedRealtime
                XSDKLog.i("RadioPlaylist", "没有找到当前直播资源，刷新播放列表")
                tryLoadCurrentPage()
            }
            XSDKLog.d("RadioPlaylist", "没有找到当前直播资源，需要刷新播放列表")
            return item
        }
        return item
    }

    override fun getNextIndex(): Int {
        // While live, there is no next item, so skipping ahead is disabled.
        if (started && sdkContext.mediaSessionHost.playerWrapper.isLive) {
            return -1
        }
        val index = getCurrentIndex()
        val item = items.getOrNull(index)
        if (item is SmartApiSchedule && !item.isBackPlay) {
            // a live item only has a next item if a replay follows it
            items.forEachIndexed { i, element ->
                if (i > index && element is SmartApiSchedule && element.isBackPlay) {
                    return super.getNextIndex()
                }
            }
            return -1
        }
        return super.getNextIndex()
    }

    /**
     * Merges a loaded batch into items, restores the selection and notifies the callback. Callers
     * pass the midnight of the requested day and the day count used for the request.
     */
    @Synchronized
    fun applySchedules(schedules: ArrayList<SmartApiSchedule>, day: Calendar, days: Int) {
        var endDay = day
        if (schedules.isNotEmpty()) {
            // The current replay id is taken before items change, so the same replay can be found
            // again after the list is rebuilt.
            val current = getCurrentItem()
            val backPlayId: Long?
            if (started && sdkContext.mediaSessionHost.playerWrapper.isLive) {
                XSDKLog.i("RadioPlaylist", "获取播放列表，当前直播")
                backPlayId = null
            } else if (current is SmartApiSchedule) {
                XSDKLog.i("RadioPlaylist", "获取播放列表，当前回放")
                backPlayId = current.id
            } else {
                backPlayId = null
            }
            for (schedule in schedules) {
                schedule.radioCover = radio?.largeCoverUrl ?: radio?.smallCoverUrl
                schedule.radioName = radio?.name
                schedule.area = radio?.area
                schedule.playCount = radio?.playCount
                schedule.fromAssistant = isFromAssistant
            }
            // A single-day batch goes in front if it precedes the range and at the back if it
            // follows it. Any other batch resets the list.
            if (days == 1 && day.before(playListStart)) {
                logInfo("获取播放列表成功，放在前部:$playListStart")
                items.addAll(0, schedules)
                playListStart = day
                logInfo("radio start day:${formatDate(day)}")
            } else if (days == 1 && day.after(playListEnd)) {
                XSDKLog.i("RadioPlaylist", "获取播放列表成功，放在后部")
                items.addAll(schedules)
                playListEnd = day
                logInfo("radio end day:${formatDate(day)}")
            } else {
                XSDKLog.i("RadioPlaylist", "获取播放列表成功，重置列表")
                items.clear()
                items.addAll(schedules)
                // A reset with days ≥ 2 starts one day earlier, and with days ≥ 3 it ends one day
                // later, matching the offsets loadSchedules fetched. For example, with days = 3
                // and Wed, the range becomes Tue to Thu, and with days = 2 it becomes Tue to Wed.
                val startDay = if (days > 1) {
                    (day.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) }
                } else {
                    day
                }
                playListStart = startDay
                logInfo("radio start day:${formatDate(startDay)}")
                if (days > 2) {
                    endDay = (day.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
                }
                playListEnd = endDay
                logInfo("radio end day:${formatDate(endDay)}")
            }
            var index = -1
            if (backPlayId != null) {
                index = items.indexOfFirst { it is SmartApiSchedule && it.id == backPlayId }
                logInfo("对比回放：$index")
            }
            // If no replay matches, the entry airing now is chosen. If neither exists, -1 is
            // passed to selectIndex as is.
            if (index < 0) {
                val now = System.currentTimeMillis()
                val liveIndex = items.indexOfFirst {
                    it is SmartApiSchedule && now >= it.startTimeStamp && now < it.endTimeStamp
                }
                logInfo("寻找直播：$liveIndex")
                index = liveIndex
            }
            logInfo("更新后index：$index")
            selectIndex(index)
        } else {
            // no schedule available: show a single placeholder item for the whole day
            val id = radioId?.toLongOrNull() ?: 0L
            val now = System.currentTimeMillis()
            val program = SmartApiProgram(
                -1L, "program", "暂无节目单", null, null, null,
                System.currentTimeMillis(), radio?.playUrl
            )
            val schedule = SmartApiSchedule(-1L, id, "radio", "00:00", "24:00", now, program, null)
            schedule.radioCover = radio?.largeCoverUrl ?: radio?.smallCoverUrl
            schedule.radioName = radio?.name
            schedule.area = radio?.area
            schedule.playCount = radio?.playCount
            schedule.fillStartEndTime(day)
            items.clear()
            items.add(schedule)
            selectIndex(0)
        }
        // The first delivery reports readiness synchronously on the calling thread. Later ones are
        // dispatched through ensureSecondaryThread.
        if (started) {
            ensureSecondaryThread { callback.onPlayListChanged(this) }
        } else {
            started = true
            callback.onPlaylistReady(this)
        }
    }

    /**
     * Holds the lock across the blocking network requests, so other synchronized calls such as
     * getCurrentItem wait until it finishes. The nested applySchedules call re-enters the same
     * lock.
     */
    @Synchronized
    fun loadSchedules(fromTime: Calendar, days: Int) {
        if (radioId.isNullOrBlank()) {
            // The exception propagates to the caller, such as fetchPage or defaultNextResult.
            throw IllegalStateException("radio id is null or blank")
        }
        val morning = Calendar.getInstance().apply {
            timeInMillis = fromTime.timeInMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // The offsets are requested in the order 0, -1, 1. For days = 3, that gives today,
        // yesterday, tomorrow.
        val offsets: List<Int> = mutableListOf<Int>().apply {
            add(0)
            if (days >= 2) {
                add(-1)
            }
            if (days >= 3) {
                add(1)
            }
        }
        logInfo("load ${formatDate(morning)}'s data，offset:${offsets.joinToString(",")}")
        val schedules = ArrayList<SmartApiSchedule>()
        for (offset in offsets) {
            val date = morning.clone().apply {
                (this as Calendar).add(Calendar.DAY_OF_MONTH, offset)
            } as Calendar
            // The API is queried by weekday name only, so the entries are tied to the actual date
            // later by fillStartEndTime(date).
            val day = when (date[Calendar.DAY_OF_WEEK]) {
                Calendar.MONDAY -> "Mon"
                Calendar.TUESDAY -> "Tues"
                Calendar.WEDNESDAY -> "Wed"
                Calendar.THURSDAY -> "Thur"
                Calendar.FRIDAY -> "Fri"
                Calendar.SATURDAY -> "Sat"
                Calendar.SUNDAY -> "Sun"
                else -> ""
            }
            logInfo("requesting $day")
            val response =
                sdkContext.sessionConfig.api.getRadioSchedules(radioId, day).execute()
            val list = response.body()?.filterNotNull()
            // An empty or missing schedule for the base day stops all requests. The empty list
            // then makes applySchedules show the placeholder. Empty results for other days are
            // simply skipped.
            if (offset == 0 && list.isNullOrEmpty()) {
                XSDKLog.e("RadioPlaylist", "radio does not have schedules")
                break
            }
            list?.onEach {
                it.fillStartEndTime(date)
            }
            // Earlier days are inserted at the front and later days at the back, so the batch ends
            // up ordered yesterday, today, tomorrow.
            if (offset <= 0) {
                list?.let { schedules.addAll(0, it) }
            } else {
                list?.let { schedules.addAll(it) }
            }
        }
        applySchedules(schedules, morning, days)
    }

    companion object {
        /**
         * Adds 1 because Calendar months start at zero. The parts are not zero-padded.
         */
        @JvmStatic
        fun formatDate(calendar: Calendar): String =
            "${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH] + 1}-${calendar[Calendar.DAY_OF_MONTH]}"
    }
}
