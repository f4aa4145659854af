/*
 * Shows one-click-listen cards, where the first card holds an auto-scrolling banner of tracks and
 * later cards show a cover image, and every card has a play-status icon. getItemViewType picks big
 * or small layouts, onCreateViewHolder inflates them for the current orientation, and convert
 * binds the banner or cover plus the status icon. Banner page taps reach the base adapter's item
 * click as position 0, with the tapped page stored in the item. Status-icon taps go to the
 * optional ItemIconClickListener.
 */
package com.ximalaya.ting.app.ui.main.common.item.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiTrack
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.model.module.OneClickListenModuleItem
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.BaseAdapterV2
import com.ximalaya.ting.common.utils.ext.iconfont
import com.zhpan.bannerview.BannerViewPager

class OneKeyListenAdapter(
) : BaseAdapterV2<OneClickListenModuleItem>(R.layout.item_onekeylisten_big_card_h
) {
    private val ITEM_TYPE_BIG = 1

    private val ITEM_TYPE_SMALL = 2
    private var ITEM_TYPE_UNKNOWN = 0
    /**
     * Caps the cards at 3 in landscape and at one fewer than ListAdaptHelper.SPAN_COUNT_H2_V4
     * otherwise.
     */
    override fun getItemCount(items: List<OneClickListenModuleItem>): Int {
        return if (ScreenUtil.isLandscape()) {
            items.size.coerceAtMost(3)
        } else {
            items.size.coerceAtMost(ListAdaptHelper.SPAN_COUNT_H2_V4 - 1)
        }
    }

    /**
     * With fewer than 3 items, every position gets ITEM_TYPE_UNKNOWN, which onCreateViewHolder
     * inflates as the landscape small card in either orientation; with 3 or more, position 0 is
     * big and the rest are small.
     */
    override fun getItemViewType(position: Int, list: List<OneClickListenModuleItem>): Int {
        if (list.size < 3) {
            return ITEM_TYPE_UNKNOWN
        }
        return if (position == 0) ITEM_TYPE_BIG else ITEM_TYPE_SMALL
    }

    /**
     * Receives the adapter position of a card whose status icon was tapped.
     */
    interface ItemIconClickListener {
        fun onItemIconClick(position: Int)
    }

    /**
     * Stays null until setOnItemIconClickListener is called, and status taps are ignored until
     * then.
     */
    private var mListener: ItemIconClickListener? = null

    fun setOnItemIconClickListener(listener: ItemIconClickListener) {
        mListener = listener
    }

    override fun convert(
        holder: QuickViewHolder,
        position: Int,
        item: OneClickListenModuleItem
    ) {
        // The banner is set up only while it holds no data or other pages than the item's. A
        // recycled holder that already shows this item's pages keeps its adapter, interval and pages on rebind.
        if (position == 0) {
            val bannerViewPager = holder.getView<BannerViewPager<SmartApiTrack>>(R.id.banner)

            val listData = bannerViewPager.data
            // The list comparison is element-wise equality, so a new list with equal tracks leaves
            // the banner as it is. Inside, carouserSec seconds become the interval in
            // milliseconds: 3 gives 3000, and a null value falls back to 5000.
            if (listData == null || listData.isEmpty() || listData != item.bannerDataList) {
                //设置banner
                val mInterval = item.carouserSec?.toInt()?.times(1000) ?: 5000
                val adapter = OneKeyListenBannerAdapter()
                adapter.mTitle = item.cardSegmentTitle
                bannerViewPager.setAdapter(adapter)
                bannerViewPager.setInterval(mInterval)
                val radius = context.resources.getDimension(BaseR.dimen.px_12).toInt()
                bannerViewPager.setRoundCorner(radius)
                // 设置指示器样式
                bannerViewPager.setIndicatorStyle(4)
                // 设置指示器滑动模式
                bannerViewPager.setIndicatorSlideMode(2)
                // 设置指示器宽度
                bannerViewPager.setIndicatorSliderWidth(context.resources.getDimension(BaseR.dimen.px_7).toInt(), context.resources.getDimension(BaseR.dimen.px_15).toInt())
                // 设置指示器高度
                bannerViewPager.setIndicatorSliderHeight(context.resources.getDimension(BaseR.dimen.px_7).toInt())
                // 设置指示器滑块颜色
                bannerViewPager.setIndicatorSliderColor(context.resources.getColor(R.color.banner_indicator_normal), context.resources.getColor(R.color.banner_indicator_selected))
                // The banner is emptied at once and the real pages are loaded in a posted runnable
                // on a later main-thread pass; the list is captured in a local for that runnable.
                bannerViewPager.refreshData(arrayListOf())
                val bannerDataList = item.bannerDataList
                bannerViewPager.post {
                    bannerViewPager.refreshData(bannerDataList)
                }
            }
            // Set on every bind, even when the banner is reused, so taps reach the item of the
            // latest bind; the tapped page index is stored in scrollIndex before the click is
            // forwarded as position 0.
            bannerViewPager.setOnPageClickListener { clickedView, pagePosition ->
                item.scrollIndex = pagePosition
                onItemClick(clickedView, 0)
            }
        }
        // Cards after the first load their segment cover with the same Coil settings the banner
        // pages use.
        if (position > 0) {
            val coverImage = holder.getView<ImageView>(R.id.iv_card_cover)
            Coil.imageLoader(coverImage.context).enqueue(
                ImageRequest.Builder(coverImage.context)
                    .data(item.cardSegmentCover)
                    .allowHardware(GlobalVariable.lowPerformance)
                    .size(ViewSizeResolver(coverImage))
                    .target(coverImage)
                    .crossfade(true)
                    .build()
            )
        }
        if (item.isPlaying) {
            holder.getView<TextView>(R.id.tv_status).iconfont(R.string.icon_audio)
        } else {
            holder.getView<TextView>(R.id.tv_status).iconfont(R.string.icon_play)
        }
        // The listener receives the position passed to this bind.
        holder.getView<TextView>(R.id.tv_status).setOnClickListener { mListener?.onItemIconClick(position) }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        val view = if (viewType == ITEM_TYPE_BIG) {
            LayoutInflater.from(parent.context).inflate(
                if (ScreenUtil.isLandscape()) R.layout.item_onekeylisten_big_card_h else R.layout.item_onekeylisten_big_card_v,
                parent,
                false
            )
        } else if (viewType == ITEM_TYPE_SMALL) {
            LayoutInflater.from(parent.context).inflate(
                if (ScreenUtil.isLandscape()) R.layout.item_onekeylisten_small_card_h else R.layout.item_onekeylisten_small_card_v,
                parent,
                false
            )
        } else {
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_onekeylisten_small_card_h,
                parent,
                false
            )
        }

        return QuickViewHolder(view)

    }
}
