/*
 * Binds album tracks, given as MediaItems, into rows of a data-binding list adapter, and diffs
 * them by media id plus order number and authorization flag. Two ids drive row state:
 * currentMediaId highlights the playing row and historyMediaId marks the last-listened row. Any
 * change to either id, to showTag, or to the submitted list recomputes scrollTargetPosition, whose
 * setter fires onScrollTargetPositionChanged so a caller can scroll. isCurrentInPlayer has no
 * setter, so a new value is only used at the next recompute.
 */
package com.ximalaya.ting.app.ui.album.view

import android.content.res.ColorStateList
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.android.car.sdk.utils.getIntOrNull
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.databinding.ItemAlbumDetailTrackBinding
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.view.adapter.BaseDifferDataBindingAdapter
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.player.tagUrlList
import com.ximalaya.ting.common.utils.ext.player.millisecondToRelativeDate
import com.ximalaya.ting.common.utils.ext.player.millisecondsToHourMinuteSecond
import com.ximalaya.ting.common.utils.ext.visible

class AlbumDetailTracksAdapter : BaseDifferDataBindingAdapter<MediaItem, ItemAlbumDetailTrackBinding>(
    R.layout.item_album_detail_track, object : DiffUtil.ItemCallback<MediaItem>() {
        override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
            return MediaIdUtils.equals(oldItem.mediaId, newItem.mediaId)
        }

        /**
         * Only the order number and authorization flag are compared beyond the id, so changes to
         * title, duration, progress or update time alone do not rebind a row.
         */
        override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
            return MediaIdUtils.equals(oldItem.mediaId, newItem.mediaId) &&
                    (oldItem.description.extras?.getInt("order_num") == newItem.description.extras?.getInt(
                        "order_num")) &&
                    (oldItem.description.extras?.getBoolean("is_authorized") ==
                            newItem.description.extras?.getBoolean("is_authorized"))
        }
    }) {
    // Only the old and new playing rows are redrawn, not the whole list, so that the highlight
    // moves cheaply.
    var currentMediaId: String? = null
        set(value) {
            var oldMediaIdIndex = -1
            var newMediaIdIndex = -1
            // The old index is looked up before the field is replaced, because afterwards the
            // previous id is gone.
            for ((index, track) in items.withIndex()) {
                if (MediaIdUtils.equals(track.description.mediaId, field)) {
                    oldMediaIdIndex = index
                    break
                }
            }
            for ((index, track) in items.withIndex()) {
                if (MediaIdUtils.equals(track.description.mediaId, value)) {
                    newMediaIdIndex = index
                    break
                }
            }
            // The field is assigned before the recompute, because notifyScrollTargetPosition reads
            // currentMediaId.
            field = value
            notifyScrollTargetPosition()
            // Equal indexes cover both a re-set of the same track and ids that are in neither list
            // (-1 and -1); nothing needs redrawing then.
            if (oldMediaIdIndex == newMediaIdIndex) return
            if (oldMediaIdIndex >= 0) {
                notifyItemChanged(oldMediaIdIndex)
            }
            if (newMediaIdIndex >= 0) {
                notifyItemChanged(newMediaIdIndex)
            }
        }

    // Changing this does not redraw rows, so the history label only updates when rows are next
    // bound.
    var historyMediaId: String? = null
        set(value) {
            field = value
            notifyScrollTargetPosition()
        }

    // Holds the duration text colors first read from a row, so later binds can restore them on
    // views whose color was turned to the hint color.
    private var defaultDurationColors: ColorStateList? = null

    var onScrollTargetPositionChanged: (() -> Unit)? = null
    // -1 means no matching track; every assignment fires the callback, even when the value is
    // unchanged.
    var scrollTargetPosition = -1
        set(value) {
            field = value
            onScrollTargetPositionChanged?.invoke()
        }
    var isCurrentInPlayer = false
    var showTag = false
        set(value) {
            // Only a real change triggers a full redraw, because every row's tag images depend on
            // this flag.
            val valueChanged = field != value
            field = value
            if (valueChanged) {
                notifyDataSetChanged()
                notifyScrollTargetPosition()
            }
        }

    // Scroll target is the playing track while in the player, otherwise the last listened one.
    private fun notifyScrollTargetPosition() {
        if (isCurrentInPlayer) {
            for ((position, track) in items.withIndex()) {
                if (MediaIdUtils.equals(track.description.mediaId, currentMediaId)) {
                    scrollTargetPosition = position
                    return
                }
            }
            scrollTargetPosition = -1
        } else {
            for ((position, track) in items.withIndex()) {
                if (MediaIdUtils.equals(track.mediaId, historyMediaId)) {
                    scrollTargetPosition = position
                    return
                }
            }
            scrollTargetPosition = -1
        }
    }

    // The diff result has just been applied here, so the scroll target is recomputed against the
    // new items.
    override fun onCurrentListChanged(
        previousList: List<MediaItem>,
        currentList: List<MediaItem>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        notifyScrollTargetPosition()
    }

    override fun convert(
        holder: DataBindingHolder<ItemAlbumDetailTrackBinding>,
        position: Int,
        item: MediaItem
    ) {
        val binding = holder.binding
        val itemIsPlaying = MediaIdUtils.equals(item.description.mediaId, currentMediaId)
        val isPlayable = item.description.extras?.getBoolean("is_authorized") ?: false
        // This resets the color on every bind, so a recycled view keeps no hint color from an
        // unplayable track. The hint override below runs after it.
        binding.tvDuration.setTextColor(
            defaultDurationColors ?: binding.tvDuration.textColors.also { defaultDurationColors = it }
        )
        // The playing highlight wins over the unplayable state, so a playing track that is not
        // authorized keeps its default duration color.
        val primaryTextColor = context.resources.getColor(
            when {
                itemIsPlaying -> R.color.main_style
                !isPlayable -> {
                    binding.tvDuration.setTextColor(
                        ContextCompat.getColor(context, com.ximalaya.ting.base.R.color.text_hint)
                    )
                    R.color.text_primary
                }
                else -> R.color.text_primary
            }, null
        )

        if (itemIsPlaying) {
            binding.tvAudioIcon.visible()
            binding.tvPlayingIndex.gone()
        } else {
            // order_num is zero-based, so 0 shows as "1". With no order number the index text is
            // null.
            binding.tvPlayingIndex.text =
                (item.description.extras?.getIntOrNull("order_num")?.plus(1))?.toString()
            binding.tvPlayingIndex.visible()
            binding.tvAudioIcon.gone()
        }
        binding.tvTitle.text = item.description.title
        binding.root.contentDescription = item.description.title
        binding.tvTitle.setTextColor(primaryTextColor)
        binding.tvPlayingIndex.setTextColor(
            ContextCompat.getColor(
                context,
                if (itemIsPlaying) R.color.main_style else com.ximalaya.ting.base.R.color.text_hint
            )
        )
        binding.tvDuration.text =
            item.description.extras?.getLongOrNull("duration")
                ?.millisecondsToHourMinuteSecond()

        // takeIf turns the list into null when tags are hidden, and a null size falls into the
        // else branch with the empty case.
        item.tagUrlList?.takeIf { showTag }
            .let { tagList ->
                when (tagList?.size) {
                    1 -> {
                        binding.ivTag.load(tagList[0], lowPerformance = GlobalVariable.lowPerformance)
                        binding.ivTag.visible()
                        binding.ivTagSpatial.gone()
                    }
                    2 -> {
                        binding.ivTag.load(tagList[0], lowPerformance = GlobalVariable.lowPerformance)
                        binding.ivTag.visible()
                        binding.ivTagSpatial.load(tagList[1], lowPerformance = GlobalVariable.lowPerformance)
                        binding.ivTagSpatial.visible()
                    }
                    else -> {
                        binding.ivTag.gone()
                        binding.ivTagSpatial.gone()
                    }
                }
            }

        val updatedAt = item.description.extras?.getLong("updated_at")
        // A missing, zero or negative timestamp hides the label. Otherwise it is appended to the
        // line with a separator.
        if (updatedAt != null && updatedAt > 0) {
            binding.tvUpdateTime.visible()
            binding.tvUpdateTime.text = " · " + updatedAt.millisecondToRelativeDate()
        } else {
            binding.tvUpdateTime.gone()
        }

        // getLong returns 0 for a missing key, so the fallback values only apply when extras is
        // null. For example, position 30000 and duration 120000 give 25.
        val position = item.description.extras?.getLong("position") ?: 0L
        val duration = item.description.extras?.getLong("duration") ?: 1L
        // Without a positive duration the percentage is 0, so the label is hidden.
        val percent = if (duration > 0) (position.toDouble() / duration * 100).toInt().coerceAtMost(100) else 0
        when {
            percent > 0 -> {
                binding.tvPlayProgress?.visible()
                // Below 100 the label shows the percentage. At 100, which is also the cap for
                // positions past the end, it shows the completed label.
                binding.tvPlayProgress?.text = if (percent < 100) "已播${percent}%" else "已播完"
            }
            else -> binding.tvPlayProgress?.gone()
        }

        // Unlike the playing check, this compares MediaItem.mediaId rather than
        // description.mediaId, matching notifyScrollTargetPosition's history branch.
        if (MediaIdUtils.equals(item.mediaId, historyMediaId)) {
            binding.tvHistoryListen.visible()
        } else {
            binding.tvHistoryListen.gone()
        }
    }

    // Decodes at the view's own size via ViewSizeResolver and passes the low-performance flag
    // straight to allowHardware. The request is queued asynchronously on the context's shared Coil
    // loader.
    private fun ImageView.load(data: Any?, lowPerformance: Boolean) {
        val imageLoader = context.imageLoader
        imageLoader.enqueue(
            ImageRequest.Builder(context)
                .data(data)
                .allowHardware(lowPerformance)
                .size(ViewSizeResolver(this))
                .target(this)
                .build()
        )
    }
}
