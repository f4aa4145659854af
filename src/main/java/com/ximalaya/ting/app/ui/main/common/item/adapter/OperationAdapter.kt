/*
 * Binds OperationItem cards into a grid in which, once the list holds at least three items, the
 * first card uses a big layout and the rest use small ones. getItemViewType picks the type,
 * onCreateViewHolder inflates a horizontal or vertical variant of it by screen orientation,
 * getItemCount caps how many cards appear, and convert fills in the cover, title and status icon.
 * A tap on the status icon is passed, with the bound position, to the listener stored through
 * setOnItemIconClickListener.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.model.module.OperationItem
import com.ximalaya.ting.app.widget.MultipleShapeableImageView
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.iconfont

class OperationAdapter : BaseAdapterV2<OperationItem>(R.layout.item_operation_big_card_v) {

    private var ITEM_TYPE_UNKNOWN = 0
    private val ITEM_TYPE_BIG = 1
    private val ITEM_TYPE_SMALL = 2

    /**
     * With fewer than three items, every position is UNKNOWN, so a two-item list shows two small
     * vertical cards. With three or more items, only position 0 is big.
     */
    override fun getItemViewType(position: Int, list: List<OperationItem>): Int {
        if (list.size < 3) return ITEM_TYPE_UNKNOWN
        return if (position == 0) ITEM_TYPE_BIG else ITEM_TYPE_SMALL
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        val v =
            if (viewType == ITEM_TYPE_BIG) {
                if (ScreenUtil.isLandscape()) LayoutInflater.from(parent.context).inflate(R.layout.item_operation_big_card_h, parent, false)
                else LayoutInflater.from(parent.context).inflate(R.layout.item_operation_big_card_v, parent, false)
            } else if (viewType == ITEM_TYPE_SMALL) {
                if (ScreenUtil.isLandscape()) LayoutInflater.from(parent.context).inflate(R.layout.item_operation_small_card_h, parent, false)
                else LayoutInflater.from(parent.context).inflate(R.layout.item_operation_small_card_v, parent, false)
            } else {
                // UNKNOWN falls back to the small vertical layout in both orientations.
                LayoutInflater.from(parent.context).inflate(R.layout.item_operation_small_card_v, parent, false)
            }
        return QuickViewHolder(v)
    }

    /**
     * Landscape shows at most 3 cards, so 5 items show 3. Portrait caps the count at one less than
     * ListAdaptHelper.SPAN_COUNT_H2_V4.
     */
    override fun getItemCount(items: List<OperationItem>): Int = if (ScreenUtil.isLandscape()) items.size.coerceAtMost(3) else  items.size.coerceAtMost(ListAdaptHelper.SPAN_COUNT_H2_V4 - 1)

    override fun convert(holder: QuickViewHolder, position: Int, item: OperationItem) {
        // Normal cards take their cover from the first segment's large cover, none when the card
        // has no segments. Every other card type uses item.image.
        val imageViewUrl = if (item.type == CARD_TYPE_NORMAL) item.card?.cardSegmentList?.firstOrNull()?.largeCover else item.image
        // Position 0 is loaded by Coil, sized to the view and crossfaded. Other positions hand the
        // url to MultipleShapeableImageView.setCover.
        if (position == 0) {
            val coverView = holder.getView<ImageView>(R.id.iv_card_cover)
            Coil.imageLoader(coverView.context).enqueue(
                ImageRequest.Builder(coverView.context)
                    .data(imageViewUrl)
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(coverView))
                    .target(coverView)
                    .crossfade(true)
                    .build()
            )
        } else {
            holder.getView<MultipleShapeableImageView>(R.id.iv_card_cover).setCover(imageViewUrl)
        }
        // Only non-first cards get a title, taken from the first segment's cardTitle. The first
        // card's title view is left as inflated.
        if (position > 0) holder.setText(R.id.tv_card_name, item.card?.cardSegmentList?.firstOrNull()?.cardTitle)
        // The status icon shows only when the first segment has isOneKeyPlay equal to 1. A null
        // card or an empty segment list hides it.
        holder.getView<TextView>(R.id.tv_status).visibility =
                if (item.card?.cardSegmentList?.firstOrNull()?.isOneKeyPlay == 1) View.VISIBLE else View.GONE

        // The glyph is set even when the icon is hidden: the audio icon while playing, the play
        // icon otherwise.
        if (item.isPlaying) {
            holder.getView<TextView>(
                R.id.tv_status
            ).iconfont(R.string.icon_audio)
        } else {
            holder.getView<TextView>(
                R.id.tv_status
            ).iconfont(R.string.icon_play)
        }
        // The listener gets the position captured at bind time. If no listener has been set, the
        // tap does nothing.
        holder.getView<TextView>(R.id.tv_status).setOnClickListener {
            mListener?.onItemIconClick(position)
        }
    }

    interface ItemIconClickListener {
        fun onItemIconClick(position: Int)
    }

    private var mListener: ItemIconClickListener? = null

    fun setOnItemIconClickListener(listener: ItemIconClickListener) {
        mListener = listener
    }

    /**
     * Card type codes. Within this adapter, only CARD_TYPE_NORMAL is read, to choose where the
     * cover url comes from.
     */
    companion object {
        val CARD_TYPE_NORMAL = 1
        val CARD_TYPE_PAY = 2
        val CARD_TYPE_LOGIN = 3
        val CARD_TYPE_H5 = 4
    }

}
