/*
 * Binds media descriptions as track rows: a cover from the icon URI, a fixed mask drawable, the
 * title and a duration formatted from the extras. Play state is read from PlayerService each time
 * a row is bound. The current media id decides the title colour, and when that track is also
 * actively playing the mask and audio icon are shown. The adapter keeps no state, so rows reflect
 * a playback change only after the caller rebinds them.
 */
package com.ximalaya.ting.app.ui.onekeylisten.adapter

import android.content.Context
import android.support.v4.media.MediaDescriptionCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.utils.getLongOrNull
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.player.millisecondsToChineseMinuteSecond
import com.ximalaya.ting.sdk.service.PlayerService

class TrackListAdapter : BaseQuickAdapter<MediaDescriptionCompat, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: MediaDescriptionCompat?
    ) {
        item?.let {
            val ivTrackCover = holder.getView<ImageView>(R.id.iv_track_cover)
            val coverLoader = ivTrackCover.context.imageLoader
            // Unlike the card covers, no placeholder or error drawable is set for track covers.
            val coverRequest = ImageRequest.Builder(ivTrackCover.context)
                .data(it.iconUri)
                .allowHardware(GlobalVariable.lowPerformance)
                .size(ViewSizeResolver(ivTrackCover))
                .target(ivTrackCover)
                .crossfade(true)
                .build()
            coverLoader.enqueue(coverRequest)

            // The mask is loaded through Coil like the cover so that it is sized to its own view.
            // It is visible only while this track plays.
            val ivStatusMask = holder.getView<ImageView>(R.id.iv_track_status_mask)
            val maskLoader = ivStatusMask.context.imageLoader
            val maskRequest = ImageRequest.Builder(ivStatusMask.context)
                .data(R.drawable.img_onekeylisten_track_mask)
                .allowHardware(GlobalVariable.lowPerformance)
                .size(ViewSizeResolver(ivStatusMask))
                .target(ivStatusMask)
                .crossfade(true)
                .build()
            maskLoader.enqueue(maskRequest)

            holder.getView<TextView>(R.id.tv_track_name).text = it.title

            // With no extras the duration text is empty. A missing duration value shows empty
            // text.
            holder.setText(
                R.id.tv_track_duration,
                it.extras?.getLongOrNull("duration")
                    ?.millisecondsToChineseMinuteSecond()
                    ?: ""
            )

            val isCurrentMedia = PlayerService.instance.getCurrentMediaId() == item.mediaId
            val isPlaying = PlayerService.instance.isPlaying()
            // If this track is current but paused, the mask and the icon are hidden while the
            // title keeps the highlight colour. A track that is not current always uses the
            // primary colour.
            val isMusicPlaying = isCurrentMedia && isPlaying
            holder.setGone(R.id.iv_track_status_mask, !isMusicPlaying)
            holder.setGone(R.id.tv_status, !isMusicPlaying)
            // The icon is set on every bind, even while hidden, so the audio glyph is always the
            // one that shows.
            holder.getView<TextView>(R.id.tv_status).iconfont(R.string.icon_audio)
            holder.setTextColor(
                R.id.tv_track_name,
                ContextCompat.getColor(
                    holder.itemView.context,
                    if (isCurrentMedia) R.color.bg_tag else R.color.text_primary
                )
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_onekeylisten_track, parent, false)
        return QuickViewHolder(view)
    }
}
