/*
 * Adapter for the player's queue list. Its rows come from an AsyncListDiffer that diffs each
 * submitted list with QueueItemCallback and sends the resulting changes back to this adapter. Both
 * the items setter and submitList go through that differ. The currentMediaId setter redraws the
 * previously highlighted row and the newly highlighted one, and scrolls to the new one. Each row
 * shows either a schedule time range with a clickable state (radio or schedule mode) or a duration
 * with an order number. The state is worked out by parsing the "start-end" text in isInTime.
 */
package com.ximalaya.ting.app.ui.player.view

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.ItemPlayerPlayListBinding
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.disable
import com.ximalaya.ting.common.utils.ext.enable
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.player.millisecondsToMinuteSecond
import com.ximalaya.ting.common.utils.ext.visible
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 播放列表的适配器
 */
class PlayerPlaylistAdapter :
    BaseQuickAdapter<MediaSessionCompat.QueueItem, DataBindingHolder<ItemPlayerPlayListBinding>>() {

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView, so the
     * currentMediaId setter scrolls only while attached.
     */
    private var hasAttachedToRecyclerView = false

    /**
     * Changing this flag does not notify the adapter, so rows already bound keep their old layout
     * until they are rebound.
     */
    var isRadioOrScheduleType = false

    var currentMediaId: String? = null
        set(value) {
            // Both positions are looked up before field is overwritten, because the old lookup
            // needs the previous id. For example, moving from index 2 to index 5 refreshes rows 2
            // and 5 and scrolls to 5.
            val oldPosition = items.indexOfFirst { queueItem ->
                MediaIdUtils.equals(queueItem.description.mediaId, field)
            }
            val newPosition = items.indexOfFirst { queueItem ->
                MediaIdUtils.equals(queueItem.description.mediaId, value)
            }

            field = value

            // Covers a repeated id, and also both ids missing from the list (-1 == -1). The new
            // value is stored either way.
            if (oldPosition == newPosition) {
                return
            }
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition)
            }
            if (newPosition >= 0) {
                notifyItemChanged(newPosition)
                if (hasAttachedToRecyclerView) {
                    recyclerView.scrollToPosition(newPosition)
                }
            }
        }


    /**
     * The differ owns the list. Its currentList changes only once a submitted list's diff has been
     * applied.
     */
    private val mDiffer = AsyncListDiffer<MediaSessionCompat.QueueItem>(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder<MediaSessionCompat.QueueItem>(QueueItemCallback()).build()
    )

    init {
        /**
         * 初始提交一个空列表
         */
        mDiffer.submitList(emptyList())
    }

    /**
     * Reading items can lag behind a list just assigned, because the differ applies it
     * asynchronously.
     */
    override var items: List<MediaSessionCompat.QueueItem>
        get() = mDiffer.currentList
        set(value) {
            mDiffer.submitList(value)
        }

    /**
     * Registered listeners run each time the differ commits a submitted list.
     */
    fun addDifferListListener(differCallback: AsyncListDiffer.ListListener<MediaSessionCompat.QueueItem>) {
        mDiffer.addListListener(differCallback)
    }

    override fun getItemCount(items: List<MediaSessionCompat.QueueItem>): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemPlayerPlayListBinding> {
        return DataBindingHolder(R.layout.item_player_play_list, parent)
    }

    private fun convert(
        holder: DataBindingHolder<ItemPlayerPlayListBinding>,
        position: Int,
        item: MediaSessionCompat.QueueItem
    ) {
        //更新当前播放音频颜色
        val isCurrentMediaId = MediaIdUtils.equals(item.description.mediaId, currentMediaId)
        // The current row's title and order number get the highlight colour, and every other row
        // gets white.
        val itemTextColor = if (isCurrentMediaId) {
            context.resources.getColor(R.color.text_highlight, null)
        } else {
            context.resources.getColor(R.color.white, null)
        }
        if (isRadioOrScheduleType) {
            val startTime = item.description.extras?.getString("started_at")
            val endTime = item.description.extras?.getString("ended_at")

            // Missing extras or keys are interpolated as "null".
            holder.binding.trackSeconds.text = "$startTime - $endTime"

            //判断如果是未来时间则不可点击
            if (isInFutureTime(startTime, endTime)) {
                holder.binding.linear.isEnabled = false
                holder.binding.tvTitle.disable()
            } else {
                holder.binding.linear.isEnabled = true
                holder.binding.tvTitle.enable()
            }
            holder.binding.tvOrderNo.gone()
        } else {
            // Duration is in milliseconds and is shown as minutes and seconds. If the extras or
            // the duration are missing, the text is empty.
            holder.binding.trackSeconds.text = item.description.extras?.let {
                it.getLongOrNull("duration")
            }?.let {
                millisecondsToMinuteSecond(
                    it
                )
            }.orEmpty()
            holder.binding.tvOrderNo.visible()
        }
        holder.binding.tvOrderNo.setTextColor(itemTextColor)
        holder.binding.tvTitle.setTextColor(itemTextColor)
        // order_num is zero-based, so 0 is shown as "1". A missing value leaves the text empty.
        holder.binding.tvOrderNo.text = item.description.extras?.let {
            it.getIntOrNull("order_num")
        }?.let {
            (it + 1).toString()
        }.orEmpty()
        holder.binding.tvTitle.text = item.description.title
        //无障碍服务朗读设置
        holder.binding.root.contentDescription = (item.description.title)
    }

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemPlayerPlayListBinding>,
        position: Int,
        item: MediaSessionCompat.QueueItem?
    ) {
        // A null item leaves the holder's previous content in place.
        item ?: return
        convert(holder, position, item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        hasAttachedToRecyclerView = true
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        hasAttachedToRecyclerView = false
    }

    override fun submitList(list: List<MediaSessionCompat.QueueItem>?) {
        // A null list is ignored, so the differ keeps its current list instead of clearing it.
        mDiffer.submitList(list ?: return)
    }

    /**
     * Joins with a bare "-", e.g. "10:00-11:00". The result is true only for isInTime's 1 (not yet
     * started). Every other result, and any IllegalArgumentException, leaves the row clickable.
     */
    private fun isInFutureTime(startTime: String?, endTime: String?) =
        try {
            val timeLiveY = "$startTime-$endTime"
            val future = isInTime(timeLiveY)
            future == 1
        } catch (e: IllegalArgumentException) {
            XMLog.e("PlayerPlaylistAdapter", "", e)
            false
        }

    /**
     * Returns 0 while live, 1 before the start, -1 at or after the end, and -2 for text it cannot
     * read.
     */
    private fun isInTime(liveTime: String): Int {
        val currTime = System.currentTimeMillis()
        // The text needs a "-" separator and at least one ":".
        if (TextUtils.isEmpty(liveTime) || !liveTime.contains("-") || !liveTime.contains(":")) return -2
        //时间格式为 开始时间-结束时间
        val times = liveTime.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Only the first two dash-separated parts are used.
        if (times.size < 2) return -2
        //是否是只有小时分钟的
        val is3 = times[0].split(":".toRegex()).dropLastWhile { it.isEmpty() }.size == 2
        //是否是只有日期小时分钟的
        val is4 = times[0].split(":".toRegex()).dropLastWhile { it.isEmpty() }.size == 3
        //是否含有年月日时分的
        val is5 = times[0].split(":".toRegex()).dropLastWhile { it.isEmpty() }.size == 5
        // The number of colon fields in the start picks the pattern: 2 means HH:mm, 3 means
        // dd:HH:mm and 5 means yy:MM:dd:HH:mm. Any other count leaves it null.
        var dateFormat: SimpleDateFormat? = null
        if (is4) {
            dateFormat = SimpleDateFormat("dd:HH:mm", Locale.getDefault()) // 格式化对象
        } else if (is5) {
            dateFormat = SimpleDateFormat("yy:MM:dd:HH:mm", Locale.getDefault()) // 格式化对象
        } else if (is3) {
            dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        }
        var rtn: Int
        if (dateFormat != null) {
            rtn = try {
                // The current time is formatted and parsed with the same pattern, which drops the
                // fields the pattern lacks. This puts now on the same base as start and end, e.g.
                // only the time of day for HH:mm.
                val nowTime = dateFormat.format(Date(currTime))
                val now = dateFormat.parse(nowTime)!!.time
                val start = dateFormat.parse(times[0])!!.time
                // An end containing "00:00" becomes 23:59 of its leading field. With dd:HH:mm,
                // "05:00:00" becomes "05:23:59". With HH:mm, "22:00-00:00" ends at 23:59.
                if (times[1].contains("00:00") && is4) {
                    times[1] = times[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0] + ":23:59"
                } else if (times[1].contains("00:00") && is5) {
                    times[1] = times[1].split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0] + ":" + times[1].split(":".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()[1] + ":" + times[1].split(":".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()[2] + ":23:59"
                } else if (times[1].contains("00:00") && is3) {
                    times[1] = "23:59"
                }
                var end = dateFormat.parse(times[1]).time
                // An end earlier than the start falls on the next day.
                if (end < start) {
                    // For "23:00-01:00" the end (01:00) is before the start, so 86,400,000 ms are
                    // added and the end moves to 01:00 of the next day.
                    end += 24 * 60 * 60 * 1000L
                }
                // The window is half-open: now equal to start counts as live, and now equal to end
                // counts as ended.
                if (now < end) {
                    if (now >= start) {
                        //当前的时间是直播时间
                        0
                    } else {
                        //直播还未开始
                        1
                    }
                } else {
                    //直播结束
                    -1
                }
            } catch (e: ParseException) {
                // Unparseable text yields -2, so isInFutureTime treats the row as not in the
                // future.
                e.printStackTrace()
                -2
            }
            return rtn
        }
        // Reached only when no pattern matched the start's field count.
        return -2
    }
}
