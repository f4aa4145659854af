/*
 * Binds the one-tap listening cards: each card loads its cover asynchronously through Coil, shows
 * its subtitle and sets three indicators that depend on its position. Two positions kept by the
 * adapter drive those indicators. The selected position shows the clicked mark, and it shows the
 * audio icon while a card playlist is playing. The last-listen position shows its tag. The setters
 * only store a position and never notify, so the caller must refresh the affected items before a
 * change appears.
 */
package com.ximalaya.ting.app.ui.onekeylisten.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.model.module.OneClickListenModuleItem
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.visible
import com.ximalaya.ting.sdk.service.PlayerService

class OneKeyListenCardAdapter : BaseQuickAdapter<OneClickListenModuleItem, QuickViewHolder>() {

    /**
     * -1 means no card is selected, because no adapter position is ever negative.
     */
    private var mSelectedPosition = -1
    /**
     * -1 hides the last-listen tag on every card. Position 0 never shows the tag either, because
     * of the check made during binding.
     */
    private var mLastListenPosition = -1

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: OneClickListenModuleItem?) {
        item?.let {
            val ivCardCover: ImageView = holder.getView(R.id.iv_card_cover)
            val imageLoader = ivCardCover.context.imageLoader
            // Hardware bitmaps are allowed only when the low-performance flag is set. The same
            // placeholder is shown while loading and on failure.
            val request = ImageRequest.Builder(ivCardCover.context)
                .data(it.cardSegmentCover)
                .allowHardware(GlobalVariable.lowPerformance)
                .size(ViewSizeResolver(ivCardCover))
                .target(ivCardCover)
                .crossfade(true)
                .placeholder(R.drawable.img_placeholder_onekeylisten_card)
                .error(R.drawable.img_placeholder_onekeylisten_card)
                .build()
            imageLoader.enqueue(request)

            holder.setText(R.id.tv_card_name, it.cardSegmentSubTitle)

            if (mSelectedPosition == position) {
                holder.getView<ImageView>(R.id.iv_clicked_mark).visibility = View.VISIBLE
            } else {
                holder.getView<ImageView>(R.id.iv_clicked_mark).visibility = View.GONE
            }

            // The audio icon needs the card to be selected and a card playlist to be playing. A
            // selected card that is paused, or selected while other media plays, keeps the play
            // icon.
            if (mSelectedPosition == position && isCardPlaying()) {
                holder.getView<TextView>(R.id.tv_status).iconfont(R.string.icon_audio)
            } else {
                holder.getView<TextView>(R.id.tv_status).iconfont(R.string.icon_play)
            }

            // The first card never gets the tag, even when it is the one last listened to.
            if (mLastListenPosition == position && mLastListenPosition != 0) {
                holder.getView<View>(R.id.tv_last_listen_tag).visible()
            } else {
                holder.getView<View>(R.id.tv_last_listen_tag).gone()
            }

        }
    }

    // True when the player is playing a card playlist
    private fun isCardPlaying() =
        PlayerService.instance.getCurrentMediaInfo().value?.getString("android.ximalaya.metadata.PLAYLIST_TYPE") == "com.ximalaya.ting.android.car/card"
                && PlayerService.instance.isPlaying()


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // Orientation is read only when a holder is created, so existing holders keep the layout
        // they were inflated with.
        val layoutId = if (ScreenUtil.isLandscape()) {
            R.layout.item_onekeylisten_card
        } else {
            R.layout.item_onekeylisten_card_v
        }
        val view =
            LayoutInflater.from(context).inflate(layoutId, parent, false)
        return QuickViewHolder(view)
    }

    /**
     * Setting -1 hides the tag everywhere, but no rows are redrawn until the caller refreshes
     * them.
     */
    fun clearLastListenPosition() {
        mLastListenPosition = -1
    }

    fun setLastListenPosition(position: Int) {
        mLastListenPosition = position
    }

    fun setSelectedPosition(position: Int) {
        mSelectedPosition = position
    }
}
