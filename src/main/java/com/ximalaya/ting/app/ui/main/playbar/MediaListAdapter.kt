/*
 * Shows a playback queue of MediaSessionCompat.QueueItem rows through a differ-backed data-binding
 * adapter, in one of three modes chosen by setPlayListType. Timed rows show "start - end" and are
 * dimmed while isInTime reports the period has not started. AI rows hide both the number and the
 * time. Other rows show a 1-based order number and the duration. Setting currentMediaId locates
 * the old and new playing rows, refreshes them so convert recolours them, and scrolls to the new
 * row only while the adapter is attached. The mode flags decide how ids are matched, so
 * setPlayListType must run before currentMediaId is set for matching to use the right rule.
 */
package com.ximalaya.ting.app.ui.main.playbar

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.ItemPopupMediaListBinding
import com.ximalaya.ting.app.ui.player.view.QueueItemCallback
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.BaseDifferDataBindingAdapter
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.player.millisecondsToMinuteSecond
import com.ximalaya.ting.common.utils.ext.visible
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MediaListAdapter :
    BaseDifferDataBindingAdapter<MediaSessionCompat.QueueItem, ItemPopupMediaListBinding>(R.layout.item_popup_media_list, QueueItemCallback()) {

    private val TAG = "MediaListAdapter"
    private var isRadioOrScheduleType = false
    private var isAIRadioType = false
    /**
     * Set only between onAttachedToRecyclerView and onDetachedFromRecyclerView; the currentMediaId
     * setter checks it before touching recyclerView.
     */
    private var hasAttachedToRecyclerView = false

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        hasAttachedToRecyclerView = true
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        hasAttachedToRecyclerView = false
    }

    // Refreshes the previous and the new current item and scrolls to the new one
    var currentMediaId: String? = null
        set(value) {
            var oldIndex = -1
            var newIndex = -1
            var index = 0
            for (item in items) {
                // AI queues match ids by plain string equality; every other mode goes through
                // MediaIdUtils.equals.
                val matches = if (isAIRadioType) item.description.mediaId == field else MediaIdUtils.equals(item.description.mediaId, field)
                if (matches) {
                    oldIndex = index
                    break
                }
                index++
            }
            index = 0
            for (item in items) {
                val matches = if (isAIRadioType) item.description.mediaId == value else MediaIdUtils.equals(item.description.mediaId, value)
                if (matches) {
                    newIndex = index
                    break
                }
                index++
            }
            // The new id is stored before the early return, so it is kept even when no row needs
            // refreshing.
            field = value
            // Equal indexes cover both ids landing on the same row and neither id being in the
            // list (-1 and -1); for example, an old id at 2 and a new one at 5 refresh rows 2 and
            // 5 and scroll to 5.
            if (oldIndex == newIndex) return
            if (oldIndex >= 0) notifyItemChanged(oldIndex)
            if (newIndex >= 0) {
                notifyItemChanged(newIndex)
                if (hasAttachedToRecyclerView) {
                    recyclerView.scrollToPosition(newIndex)
                }
            }
        }

    fun setPlayListType(playListType: String) {
        // Both flags are reassigned on each call, so any other type string clears both and selects
        // the plain numbered mode.
        isRadioOrScheduleType = playListType == "vnd.android.cursor.item/radio"
        isAIRadioType = playListType == "com.ximalaya.ting.android.car/ai"
    }

    fun setRadioOrScheduleType(isRadioType: Boolean) {
        // Only the timed flag changes here; isAIRadioType keeps whatever setPlayListType last set.
        isRadioOrScheduleType = isRadioType
    }

    // 禁用不可播的播放队列
    private fun disableQueueItem(holder: DataBindingHolder<ItemPopupMediaListBinding>) {
        holder.binding.let {
            it.root.isEnabled = false
            it.titleView.alpha = 0.4f
        }
    }

    // 启用可播的播放队列
    private fun enableQueueItem(holder: DataBindingHolder<ItemPopupMediaListBinding>) {
        holder.binding.let {
            it.root.isEnabled = true
            it.titleView.alpha = 1.0f
        }
    }

    /**
     * @param time period such as "HH:mm - HH:mm"; the parts may also be "dd:HH:mm" or "yy:MM:dd:HH:mm"
     * @return 1: not started yet, 0: in time, -1: after end time, -2: invalid or unparsable
     */
    private fun isInTime(time: String): Int {
        // Both separators must be present before any splitting; otherwise the result is -2 right
        // away.
        if (TextUtils.isEmpty(time) || !time.contains("-") || !time.contains(":")) {
            return -2
        }
        val mPeriods = time.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The number of colon-separated fields in the start part alone picks the date pattern; the
        // end part is expected to have the same shape.
        val isTwo = mPeriods[0].split(":".toRegex()).dropLastWhile { it.isEmpty() }.size == 2
        val isThree = mPeriods[0].split(":".toRegex()).dropLastWhile { it.isEmpty() }.size == 3
        val isFive = mPeriods[0].split(":".toRegex()).dropLastWhile { it.isEmpty() }.size == 5
        // 2 fields use HH:mm, 3 use dd:HH:mm, 5 use yy:MM:dd:HH:mm; any other count gives a null
        // format and -2.
        val format: SimpleDateFormat? = if (isThree) {
            SimpleDateFormat("dd:HH:mm", Locale.getDefault())
        } else if (isFive) {
            SimpleDateFormat("yy:MM:dd:HH:mm", Locale.getDefault())
        } else if (isTwo) {
            SimpleDateFormat("HH:mm", Locale.getDefault())
        } else {
            null
        }
        if (null != format) {
            // The current time is formatted and then parsed with the same pattern, so it loses the
            // same fields as start and end and the three millisecond values can be compared
            // directly.
            val curTime = format.format(Date(System.currentTimeMillis()))
            try {
                val now = format.parse(curTime)!!.time
                val startTime = format.parse(mPeriods[0])!!.time
                // An end of midnight is replaced by 23:59 on the same date fields; for example
                // "22:00 - 00:00" becomes 22:00 to 23:59, and dd:HH:mm "05:00:00" becomes
                // "05:23:59".
                if (mPeriods[1].contains("00:00") && isThree) {
                    val t = mPeriods[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    mPeriods[1] = t[0] + ":23:59"
                } else if (mPeriods[1].contains("00:00") && isFive) {
                    val t = mPeriods[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    mPeriods[1] = t[0] + ":" + t[1] + ":" + t[2] + ":" + "23:59"
                } else if (mPeriods[1].contains("00:00") && isTwo) {
                    mPeriods[1] = "23:59"
                }
                var endTime = format.parse(mPeriods[1]).time
                // An end earlier than the start falls on the next day.
                if (endTime < startTime) {
                    // For example, 22:00 - 02:00 gives an end of 02:00 plus 24 h, so 23:00 falls
                    // inside the window and yields 0.
                    endTime += 24 * 60 * 60 * 1000L
                }
                // End is checked first, so a period whose end equals its start gives -1 once now
                // reaches the end.
                return if (now >= endTime) {
                    -1
                } else if (startTime <= now && now < endTime) {
                    0
                } else {
                    1
                }
            } catch (e: ParseException) {
                // A parse failure is only printed; control falls through to the -2 result.
                e.printStackTrace()
            }
        }
        return -2
    }


    private fun isQueueItemPlayable(startTime: String?): Boolean {

        // 时间格式 HH:mm
        var startTimeCalendar: Calendar? = null
        if (startTime != null) {
            val start = startTime.split(":")
            val calendar = Calendar.getInstance()
            if (start.isNotEmpty() && start.size == 2) {
                calendar[Calendar.HOUR_OF_DAY] = start[0].toInt()
                calendar[Calendar.MINUTE] = start[1].toInt()
                startTimeCalendar = calendar
            } else {
                XMLog.e(TAG, "radio start time invalid >> > $startTime")
            }
        }
        val currentTimeCalendar = Calendar.getInstance()
        currentTimeCalendar.time = Date()
        if (startTimeCalendar == null) {
            return true
        }
        var isPlayable = true
        if (startTimeCalendar[Calendar.HOUR_OF_DAY] >= currentTimeCalendar[Calendar.HOUR_OF_DAY]) {
            if (startTimeCalendar[Calendar.HOUR_OF_DAY] != currentTimeCalendar[Calendar.HOUR_OF_DAY] || startTimeCalendar[Calendar.MINUTE] > currentTimeCalendar[Calendar.MINUTE]) {
                isPlayable = false
            }
        }
        return isPlayable
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: DataBindingHolder<ItemPopupMediaListBinding>, position: Int, item: MediaSessionCompat.QueueItem) {
        XMLog.i("HSM", "sssssss   $currentMediaId")
        // In the timed mode the row text comes from the "started_at" and "ended_at" extras, and a
        // missing extra is written into the text as "null".
        if (isRadioOrScheduleType) {
            val start = item.description.extras?.getString("started_at")
            val end = item.description.extras?.getString("ended_at")
            holder.binding.timeView.text = "$start - $end"
            // Only the not-started result (1) disables and dims the row; 0, -1 and -2 all leave it
            // enabled at full opacity.
            val flag = isInTime("$start - $end")
            if (flag == 1) {
                holder.binding.root.isEnabled = false
                holder.binding.titleView.alpha = 0.4f
                holder.binding.timeView.alpha = 0.4f

            } else {
                holder.binding.root.isEnabled = true
                holder.binding.titleView.alpha = 1.0f
                holder.binding.timeView.alpha = 1.0f
            }
            holder.binding.orderNoView.gone()
            holder.binding.timeView.visible()
        } else {
            if (isAIRadioType) {
                holder.binding.orderNoView.gone()
                holder.binding.timeView.gone()
            } else {
                val formatSecond =
                    item.description.extras?.getLongOrNull("duration")?.millisecondsToMinuteSecond() ?: ""
                holder.binding.timeView.text = formatSecond
                holder.binding.orderNoView.visible()
                holder.binding.timeView.visible()
            }
        }
        holder.binding.timeView.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
        // The typeface is reset on every bind because the playing row below gets the audio icon
        // through iconfont instead of a number.
        holder.binding.orderNoView.typeface = Typeface.DEFAULT
        // order_num is zero-based and shown one higher, so 0 appears as "1"; a missing value
        // leaves the number blank.
        holder.binding.orderNoView.text = item.description.extras?.getIntOrNull("order_num")?.let { "${it + 1}" } ?: ""
        val mainStyleColor: Int
        // Timed and AI rows are matched to currentMediaId by plain string equality and are never
        // greyed for authorization.
        if (isRadioOrScheduleType || isAIRadioType) {

            XMLog.d(TAG, "isQueueItemPlayable = " + item.description.mediaId + " == " + currentMediaId + ", " + isAIRadioType)
            XMLog.d(TAG, "title = " + item.description.title)
            if (item.description.mediaId == currentMediaId) {
                mainStyleColor = context.resources.getColor(R.color.main_style, null)
                holder.binding.orderNoView.iconfont(R.string.icon_audio)
            } else {
                mainStyleColor = context.resources.getColor(R.color.text_radio_post, null)
            }
        } else {
            if (MediaIdUtils.equals(item.description.mediaId, currentMediaId)) {
                // 当前正在播放的显示加亮颜色
                mainStyleColor = context.resources.getColor(R.color.main_style, null)
                holder.binding.orderNoView.iconfont(R.string.icon_audio)
            } else {
                // 其余正常显示
                val isAuthorized = item.description?.extras?.getBoolean("is_authorized") ?: false
                mainStyleColor = if (isAuthorized) context.resources.getColor(R.color.text_primary, null) else context.resources.getColor(
                    com.ximalaya.ting.base.R.color.text_hint,
                    null
                )
            }
        }
        // One colour covers number, title and time, overriding the colour set earlier for the time.
        holder.binding.orderNoView.setTextColor(mainStyleColor)
        holder.binding.titleView.setTextColor(mainStyleColor)
        holder.binding.timeView.setTextColor(mainStyleColor)
        holder.binding.titleView.setText(item.description.title)
        // The title is also set as the content description so accessibility services read the
        // track name.
        holder.binding.titleView.contentDescription = item.description.title
    }
}
