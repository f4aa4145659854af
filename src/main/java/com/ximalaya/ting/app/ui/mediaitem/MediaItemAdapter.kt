/*
 * Binds media items into list rows: a title with the search keyword highlighted, a cover chosen by
 * a global quality setting, a tag image, a play or follower count, a subtitle picked by content
 * type, and a playing or paused indicator. The playing state comes from an id pair pushed in
 * through notifyPlayingSource, and isPlaying matches audio items against the pair's first id and
 * album items against its second. convert stores the position of the row it last drew as playing,
 * so the next notifyPlayingSource can refresh both the old row and the new one. Tapping the
 * play/pause area hands the item and the requested state to the optional callback.
 */
package com.ximalaya.ting.app.ui.mediaitem

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import coil.load

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.ximalaya.ting.android.car.sdk.utils.uncompressData
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.widget.MultipleShapeableImageView
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.player.tagUrl
import com.ximalaya.ting.common.utils.ext.player.toDisplayText

/**
 * 这里只处理通用的UI部分，不处理播放，点击跳转等行为
 */
class MediaItemAdapter(
    @LayoutRes layoutId: Int,
    private val onPlayPauseMediaItem: ((MediaBrowserCompat.MediaItem, Boolean) -> Unit)? = null
) : BaseAdapterV2<MediaBrowserCompat.MediaItem>(layoutId) {
    /**
     * When set and not blank, the first case-sensitive match in each title is coloured with
     * main_style; changing it does not redraw rows that are already bound.
     */
    var keyword: String? = null
    /**
     * This and the view fields below are reassigned from the holder on every convert call, so they
     * describe only the row being bound; cover is typed Any because it is cast to one of two image
     * view classes depending on content type.
     */
    private var cover: Any? = null
    private var title: TextView? = null
    private var subTitle: TextView? = null
    private var tag: ImageView? = null
    private var playCount: TextView? = null
    private var playCountIcon: TextView? = null
    private var playPauseButton: View? = null
    private var playingView: View? = null
    private var pausedView: View? = null
    /**
     * The first id is compared with audio items and the second with album items; null means
     * nothing counts as playing.
     */
    private var playingMediaId: Pair<String, String>? = null

    /**
     * Items whose content_type extra is missing, or is neither album nor audio, are never reported
     * as playing.
     */
    fun isPlaying(mediaItem: MediaBrowserCompat.MediaItem): Boolean {
        val source = playingMediaId ?: return false
        val type = mediaItem.description.extras?.getString("content_type")
        return when (type) {
            "vnd.android.cursor.item/album" -> MediaIdUtils.equals(
                source.second,
                mediaItem.mediaId
            )

            "vnd.android.cursor.item/audio" -> MediaIdUtils.equals(
                source.first,
                mediaItem.mediaId
            )

            else -> false
        }
    }

    /**
     * Position of the row that convert most recently drew as playing, or -1 before any such row;
     * it is not reset when that row stops playing.
     */
    private var lastPlaying: Int = -1

    fun notifyPlayingSource(playingSource: Pair<String, String>?) {
        playingMediaId = playingSource
        val size: Int = this.itemCount
        // Only the first matching item is found, so other matching items update only when they are
        // rebound for another reason.
        val playingId: Int = this.items.indexOfFirst {
            isPlaying(it)
        }
        // The old row is refreshed so its indicator can switch off, and the range checks skip -1
        // and positions beyond a shrunk list. For example, with 10 items, lastPlaying 3 and a new
        // match at 5, rows 3 and 5 are refreshed; with no match, only row 3 is.
        if (lastPlaying in 0 until size) {
            this.notifyItemChanged(lastPlaying)
        }
        if (playingId in 0 until itemCount) notifyItemChanged(playingId)
    }

    override fun convert(
        holder: QuickViewHolder,
        position: Int,
        item: MediaBrowserCompat.MediaItem
    ) {
        cover = holder.getViewOrNull(R.id.iv_cover)
        title = holder.getViewOrNull(R.id.tv_title)
        tag = holder.getViewOrNull(R.id.iv_tag)
        subTitle = holder.getViewOrNull(R.id.tv_subtitle)
        playCount = holder.getViewOrNull(R.id.tv_play_count)
        playCountIcon = holder.getViewOrNull(R.id.tv_play_count_icon)
        playPauseButton = holder.getViewOrNull(R.id.fl_play_pause)
        playingView = holder.getViewOrNull(R.id.ll_playing)
        pausedView = holder.getViewOrNull(R.id.ll_paused)
        // These icon views appear only in some layouts and always get fixed play and pause glyphs.
        holder.getViewOrNull<TextView>(R.id.tv_search_best_pause)?.iconfont(R.string.icon_play)
        holder.getViewOrNull<TextView>(R.id.tv_search_best_play)?.iconfont(R.string.icon_playbar_pause)

        val type = item.description.extras?.getString("content_type")
        val mediaDescription: MediaDescriptionCompat = item.description
        val titleText = item.description.title ?: ""
        val titleRes = SpannableString(titleText)
        if (!keyword.isNullOrBlank()) {
            // For example, with the title "Hello World" and the keyword "World", index is 6 and
            // the span covers characters 6 up to 11.
            val index = titleText.indexOf(keyword!!)
            if (index >= 0) {
                titleRes.setSpan(
                    ForegroundColorSpan(
                        context.resources.getColor(
                            R.color.main_style,
                            null
                        )
                    ),
                    index,
                    index + keyword!!.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        this.title?.text = titleRes

        /** 处理字段压缩 */
        item.description.uncompressData()
        // Quality 1 prefers cover_m and quality 2 prefers cover_s, and both fall back to iconUri
        // when that extra is absent; any other value uses iconUri directly.
        val iconUrl: Any? =
            when (GlobalVariable.albumCoverQuality) {
                1 -> item.description.extras?.getString(
                    "cover_m"
                ) ?: mediaDescription.iconUri

                2 -> item.description.extras?.getString(
                    "cover_s"
                ) ?: mediaDescription.iconUri

                else -> mediaDescription.iconUri
            }
        // Album rows need a MultipleShapeableImageView at iv_cover and receive the URL as a
        // string; every other type needs a ShapeableImageView that Coil loads.
        if (type == "vnd.android.cursor.item/album") {
            (this.cover as MultipleShapeableImageView).setCover(iconUrl.toString())
        } else {
            (this.cover as ShapeableImageView).load(iconUrl) {
                allowHardware(GlobalVariable.lowPerformance)
            }
        }

        val imageUrl = item.tagUrl
        // The tag is hidden when the item has no tag URL, so a recycled row does not keep the
        // previous item's tag.
        tag?.let { it ->
            if (imageUrl.isNullOrBlank()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.load(imageUrl) {
                    allowHardware(GlobalVariable.lowPerformance)
                }
            }
        }

        if (holder.itemView.id == R.id.cl_search_album
            || holder.itemView.id == R.id.cl_chosen_best
        ) {
            val marginStart = context.resources.getDimension(BaseR.dimen.px_15)
            val widthVal = context.resources.getDimension(BaseR.dimen.px_10)
        }
        // Bundle.getLong returns 0 for a missing key, so the text is null only when the extras
        // bundle itself is absent; otherwise a missing count is formatted from 0.
        val playCountText = if (type == "vnd.android.cursor.item/artist") {
            item.description.extras?.getLong("user_followers_count")?.toDisplayText()
        } else {
            item.description.extras?.getLong("play_count")?.toDisplayText()
        }
        // The count and its icon are hidden or shown together, and the icon is the fans glyph for
        // artists and the play glyph for everything else.
        if (playCountText.isNullOrBlank()) {
            playCountIcon?.visibility = View.GONE
            playCount?.visibility = View.GONE
        } else {
            playCountIcon?.visibility = View.VISIBLE
            playCount?.visibility = View.VISIBLE
            playCount?.text = playCountText
            if (type == "vnd.android.cursor.item/artist") {
                playCountIcon?.iconfont(R.string.icon_fans)
            } else {
                playCountIcon?.iconfont(R.string.icon_play)
            }
        }
        // Only these five content types set the subtitle; for any other type the view keeps
        // whatever text it already had.
        subTitle?.let {
            when (type) {
                "vnd.android.cursor.item/album" -> {
                    it.text = mediaDescription.description ?: ""
                }

                "vnd.android.cursor.item/artist" -> {
                    it.text = mediaDescription.description
                }

                "vnd.android.cursor.item/audio" -> {
                    it.text = mediaDescription.extras?.getString("album_title")
                }

                "vnd.android.cursor.item/radio" -> {
                    val programName = mediaDescription.extras?.getString("playing_program_name")
                    // A radio row with no current program name shows a fixed placeholder string.
                    if (programName.isNullOrBlank()) {
                        it.text = it.context.getString(R.string.search_radio_program_null)
                    } else {
                        it.text = programName
                    }
                }

                "com.ximalaya.ting.android.car/live" -> {
                    it.text = mediaDescription.subtitle
                }
            }
        }
        // Recording the position here lets notifyPlayingSource refresh this row when the source
        // changes.
        val isPlaying = isPlaying(item)
        if (isPlaying) {
            lastPlaying = position
        }
        playingView?.visibility = if (isPlaying) View.VISIBLE else View.GONE
        pausedView?.visibility = if (isPlaying) View.GONE else View.VISIBLE
        // The listener captures isPlaying as it was at bind time, so the row must be rebound after
        // a state change for a tap to send the right value; the Boolean is true when the row was
        // drawn as not playing.
        playPauseButton?.setOnClickListener {
            onPlayPauseMediaItem?.invoke(item, !isPlaying)
        }
    }
}
