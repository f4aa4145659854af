/*
 * Binds one operations module on a home tab. It shows a title, a header icon loaded with Coil, an
 * optional "more" entry and a fixed grid of operation cards. setup fills the views on every bind,
 * but it builds the adapter, layout manager and decoration only on the first bind; later binds
 * only resubmit the list. Taps on cards and play icons go to handleOperationClick and playPause,
 * which either route through UriRouter or drive PlayerService, and each tap sends a tracking
 * event. While attached, the holder listens to PlayerService: each new playback state recomputes
 * every item's isPlaying flag and redraws the grid.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.OperationAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.CardSegmentItem
import com.ximalaya.ting.app.ui.main.common.model.module.OperationItem
import com.ximalaya.ting.app.ui.main.common.model.module.OperationModule
import com.ximalaya.ting.app.widget.decoration.GridPortDividerItemDecoration
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.service.IPlayerStatusListener
import com.ximalaya.ting.sdk.service.PlayerService
import app.trace.TraceManager2

/**
 * The holder keeps its adapter and playback listener across binds, so one instance serves
 * successive module data for its position.
 */
class OperationViewHolder(
    itemView: View,
    commonFragment: CommonFragment,
) : ModuleBaseHolder(itemView, commonFragment) {
    /**
     * Tag used for every XMLog call in this holder.
     */
    private val TAG = "OperationViewHolder"
    /**
     * Each view is looked up on first access and cached for the life of the holder.
     */
    private val mTitleTv by lazy<TextView> { itemView.findViewById(R.id.tv_module_title) }
    private val mMoreTv by lazy<TextView> { itemView.findViewById(R.id.tv_module_more) }
    private val mMoreIv by lazy<TextView> { itemView.findViewById(R.id.tv_module_more_arrow) }
    private val mRecyclerView by lazy<RecyclerView> { itemView.findViewById(R.id.rv_module_content) }
    private val mEmptyLayout by lazy<LinearLayout> { itemView.findViewById(R.id.ll_empty_view) }
    private val mIcon by lazy<ImageView> { itemView.findViewById(R.id.iv_module_title_icon) }

    /** 推荐数据 */
    private var mModuleData: OperationModule? = null
    /**
     * Stays null until the first setup, and setup uses that null to decide whether to build the
     * grid or just resubmit data.
     */
    private var mAdapter: OperationAdapter? = null
    /**
     * Holds the last playback state handled. It starts at 0 (PlaybackStateCompat.STATE_NONE), so a
     * first STATE_NONE report is ignored.
     */
    var mLastPlayState:Int =0
    /**
     * Only the PlaybackStateCompat overload adds behaviour; the other overrides just defer to the
     * interface defaults.
     */
    private val mPlayerStatusListener = object : IPlayerStatusListener {


        override fun onExtrasChanged(bundle: Bundle?) {
            super.onExtrasChanged(bundle)
        }


        override fun onMediaInfoChanged(compat: MediaMetadataCompat?) {
            super.onMediaInfoChanged(compat)
        }


        override fun onPlayListChanged() {
            super.onPlayListChanged()
        }


        override fun onPlayModeChanged() {
            super.onPlayModeChanged()
        }


        override fun onPlayRepeatedModeChanged() {
            super.onPlayRepeatedModeChanged()
        }


        override fun onPlayStatusChanged() {
            super.onPlayStatusChanged()

        }


        override fun onSessionEvent(s: String?, bundle: Bundle?) {
            super.onSessionEvent(s, bundle)
        }

        override fun onPlayStatusChanged(playbackStateCompat: PlaybackStateCompat) {
            super.onPlayStatusChanged(playbackStateCompat)
            // Only the state value is compared. A switch from one card to another that stays in
            // STATE_PLAYING is therefore skipped and does not refresh the icons.
            if(mLastPlayState == playbackStateCompat.state){
                return
            }
            mLastPlayState = playbackStateCompat.state

            XMLog.d(TAG,"onPlayStatusChanged: ${playbackStateCompat.state}")
            // Failures while recomputing flags or notifying the adapter are caught and printed, so
            // they do not escape the player callback.
            try {
                updatePlayIconState(playbackStateCompat.state)
                // updatePlayIconState changes isPlaying on the items of mModuleData, so the whole
                // grid is rebound to redraw every card's icon.
                mRecyclerView.adapter?.notifyDataSetChanged()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        // Data of any other module type is logged and left unbound, and the views keep whatever
        // they showed before.
        if (homeTabDetail.moduleType != 27) {
            XMLog.e(TAG, "convert: Module-Data type not match: ${homeTabDetail.moduleType}")
            return
        }
        setup(homeTabDetail)
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // Registering on attach and unregistering on detach keep exactly one listener per visible
        // holder; off-screen holders get no callbacks.
        PlayerService.getInstance().registerPlayerStatusListener(mPlayerStatusListener)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        PlayerService.getInstance().unregisterPlayerStatusListener(mPlayerStatusListener)
    }

    private fun setup(homeTabDetail: HomeTabDetail) {
        // A safe cast: non-OperationModule data becomes null, and the view then falls back to the
        // "推荐" title and an empty "more" text.
        mModuleData = homeTabDetail.getModuleData() as? OperationModule
        mTitleTv.text = mModuleData?.title ?: "推荐"
        val imageLoader = mIcon.context.imageLoader
        // The icon is sized to its own view and crossfaded in, and hardware bitmaps follow
        // GlobalVariable.lowPerformance.
        val request = ImageRequest.Builder(mIcon.context)
            .data(mModuleData?.topImage)
            .allowHardware(GlobalVariable.lowPerformance)
            .size(ViewSizeResolver(mIcon))
            .target(mIcon)
            .crossfade(true)
            .build()
        imageLoader.enqueue(request)
        mMoreTv.text = mModuleData?.showMoreText ?: ""
        mMoreIv.iconfont(R.string.icon_right)
        //在竖屏状态下不显示查看全部,改为点击标题跳转
        if (mModuleData?.showMore == false) {
            mMoreTv.visibility = View.GONE
            mMoreIv.visibility = View.GONE
        }else{
            if(!ScreenUtil.isLandscape()) {
                mMoreTv.visibility = View.GONE
                mTitleTv.setOnClickListener { moreClicked() }
            }
        }
        // The listener is set even when the text is hidden; it has no effect until the view is
        // visible.
        mMoreTv.setOnClickListener { moreClicked() }
        // The adapter, layout manager and decoration are built once per holder; later binds
        // submit the new list and empty view to the existing adapter.
        if (mAdapter == null) {
            val adapter = OperationAdapter()
            // On the first bind with no module data, the adapter is created empty and the empty
            // view keeps its layout default.
            mModuleData?.let {
                val list: List<OperationItem>? = it.itemList
                it.itemList?.let {
                    val showList = arrayListOf<CardSegmentItem>()

                for (module in it) {
                    if (module.type != OperationAdapter.CARD_TYPE_NORMAL) continue
                    module.card?.cardSegmentList?.let {
                        for (segment in it) {
                            if ((segment.durationBegin ?: 0L) < System.currentTimeMillis() && System.currentTimeMillis() < (segment.durationEnd
                                        ?: 0L)) {
                                showList.add(segment)
                            }
                        }
                        }
                    }
                }
                // The empty view is shown when itemList is null or has no entries; e.g. an empty
                // list gives VISIBLE and no cards.
                mEmptyLayout.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE

                list?.let { adapter.submitList(it) }
            }

            // Card taps are dropped when NetUtil.checkNetToast() returns false, so no tracking or
            // routing happens offline.
            adapter.setOnItemClickListener { baseAdapter, _, position ->
                if (!NetUtil.checkNetToast()) return@setOnItemClickListener
                handleOperationClick(baseAdapter.getItem(position) as OperationItem?, position)
            }
            adapter.setOnItemIconClickListener(object : OperationAdapter.ItemIconClickListener {
                override fun onItemIconClick(position: Int) {
                    // The item is read from mModuleData by position, which is the list last
                    // submitted to the adapter.
                    val item = mModuleData?.itemList?.get(position)
                    val cardId = item?.card?.id ?: 0L
                    val trace = TraceManager2.EventBuilder()
                    trace.click(64170, null, null)
                    trace.put("card_position", "卡${position + 1}")
                    trace.put("card_type", "卡片")
                    trace.put("card_click_region", "播放按钮区域")
                    trace.put("cardId", "$cardId")
                    trace.put("currPage", "commendPage")
                    trace.send()
                    playPause(item)

                }
            })
            // A vertical grid (orientation 1) with scrolling disabled in both directions, so every
            // card is laid out at once inside the parent list.
            val manager = object : GridLayoutManager(
                itemView.context,
                ListAdaptHelper.SPAN_COUNT_H2_V4, 1, false
            ) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            // The first card takes two spans and each other card takes one, so the first card is
            // wider than the rest.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) {
                        2
                    } else {
                        1
                    }
                }
            }
            mRecyclerView.layoutManager = manager
            // The count check stops repeated builds from stacking decorations. Landscape uses
            // px_50 and px_36 spacing; portrait uses px_24 with no vertical gap.
            if (mRecyclerView.itemDecorationCount < 1) {
                val itemDecoration: RecyclerView.ItemDecoration
                if (ScreenUtil.isLandscape()) {
                    val horizontal =
                        mRecyclerView.resources.getDimension(BaseR.dimen.px_50)
                            .toInt()
                    val vertical =
                        mRecyclerView.resources.getDimension(BaseR.dimen.px_36)
                            .toInt()

                    itemDecoration = GridPortDividerItemDecoration(
                        horizontal, vertical
                    )
                } else {
                    val horizontal =
                        mRecyclerView.resources.getDimension(BaseR.dimen.px_24)
                            .toInt()
                    itemDecoration = GridPortDividerItemDecoration(
                        horizontal, 0
                    )
                }
                mRecyclerView.addItemDecoration(itemDecoration)

            }
            mAdapter = adapter
            mRecyclerView.adapter = adapter
        } else {
            // Later binds reuse the existing adapter and grid and only refresh the empty view and
            // the submitted list.
            mEmptyLayout.visibility = if (mModuleData?.itemList.isNullOrEmpty()) View.VISIBLE else View.GONE
            mAdapter?.submitList(mModuleData?.itemList)
        }
    }

    private fun handleOperationClick(item: OperationItem?, position: Int) {
        // Missing ids fall back to 0, and a missing link is logged as null in the trace.
        val cardId: Long = item?.card?.id ?: 0L
        var productId: Long = item?.itemId ?: 0L
        val netUrl: String? = item?.link
        // The tracking event is sent before dispatch, so it fires for every card type, including
        // types that then do nothing.
        val trace = TraceManager2.EventBuilder()
        trace.click(64170, null, null)
        trace.put("card_position", "卡${position + 1}")
        trace.put("card_type", "${item?.type}")
        trace.put("card_click_region", "卡片区域")
        trace.put("cardId", "${cardId}")
        trace.put("sku_id", "$productId")
        trace.put("h5", netUrl)
        trace.put("currPage", "commendPage")
        trace.send()
        val cardType = item?.type
        when (cardType) {
            OperationAdapter.CARD_TYPE_LOGIN -> {//登陆
                // Routes to login only when no user is logged in; otherwise the tap is just
                // logged.
                if (!GlobalUserProfileLiveData.isLogin()) {//跳转登陆
                    UriRouter.route("tingcar://open?msg_type=login")
                } else {
                    XMLog.d(TAG, "already login")
                }
            }

            OperationAdapter.CARD_TYPE_PAY -> {//商品
                // A card without an itemId routes with product_id=0.
                UriRouter.route("tingcar://open?msg_type=sku&product_id=$productId")
            }

            OperationAdapter.CARD_TYPE_NORMAL -> {//普通卡片
                // Only the first segment decides the action; a card without segments does
                // nothing beyond tracking.
                item?.card?.cardSegmentList?.firstOrNull()?.let {
                    // Secondary-page cards open an album page when contentType is 6, and a card
                    // list otherwise. Both encode the free-text parameters. The return leaves the
                    // method, so one-key play is never reached for these cards.
                    if (it.isSecondaryPage == 1) {//跳转二屏页卡片列表
                        val title = it.cardTitle
                        val cardSegmentId = it.id
                        val cardId = (it.cardId ?: 0L)
                        val type: Int? = it.contentType
                        if (type == 6) {
                            val albumId = it.contentId
                            val playSource = it.playSource
                            UriRouter.route("tingcar://open?msg_type=album&album_id=$albumId&play_source=${Uri.encode(playSource)}")
                        } else {
                            UriRouter.route("tingcar://open?msg_type=card&title=${Uri.encode(title)}&cardid=$cardId&cardSegmentId=$cardSegmentId")
                        }
                        return
                    }
                }
                item?.card?.cardSegmentList?.let {
                    it.firstOrNull()?.let {
                        // Otherwise the tap toggles playback only when the first segment has
                        // isOneKeyPlay set to 1.
                        if (it.isOneKeyPlay == 1) {
                            playPause(item)
                        }
                    }
                }
            }

            OperationAdapter.CARD_TYPE_H5 -> {//跳转h5
                // An empty or null link is only logged, and no page opens.
                if (netUrl.isNullOrEmpty()) {
                    XMLog.i(TAG, "link is empty")
                } else {
                    UriRouter.route("tingcar://open?msg_type=h5&url=${Uri.encode(netUrl)}")

                }
            }

            else -> {}

        }
    }

    private fun moreClicked() {
        // With no network the method returns before navigating or tracking.
        if (!NetUtil.checkNetToast()) return
        navigate("/activity/ListenListActivity") {
            withString("page_title", mModuleData?.showMoreText)
            // String templates turn a null column id into the text "null" in both the extra and
            // the trace.
            withString("column_id", "${mModuleData?.showMoreColumnId}")
            withString("content_type", mModuleData?.showMoreColumnContentType)
        }
        val trace = TraceManager2.EventBuilder()
        trace.click(64170, null, null)
        trace.put("card_position", "查看全部")
        trace.put("listeningListId", "${mModuleData?.showMoreColumnId}")
        trace.put("currPage", "commendPage")
        trace.send()
    }

    private fun playPause(item: OperationItem?) {

        // The card's own id, or 0 when missing, becomes the card media id passed to play.
        val itemId = item?.card?.id ?: 0L
        val cardSongId = MediaIdBuilder.createCardId(itemId, null, null)
        PlayerService.getInstance().apply {
            // The choice depends on the item's cached isPlaying flag, which updatePlayIconState
            // keeps in step with the player, not on a direct query to PlayerService.
            if (item?.isPlaying == true) {
                pause()
            } else {
                play(cardSongId, null)
            }
        }
    }

    private fun updatePlayIconState(playState: Int) {
        val mediaInfo = PlayerService.getInstance().getCurrentMediaInfo().value
        val identity = mediaInfo?.getString("android.ximalaya.metadata.PLAYLIST_TYPE")
        // Playback from any list other than a card playlist clears every flag, so no card shows as
        // playing.
        if ("com.ximalaya.ting.android.car/card" != identity) {
            //如果不是卡片列表的播放，则直接设置为false
            mModuleData?.itemList?.forEach { it.isPlaying = false }
            return
        }
        val lastPlayId = PlayerService.getInstance().getCurrentMediaInfo().value?.getString(
            "android.ximalaya.metadata.PARENT"
        ) ?: return
        mModuleData?.itemList?.forEach {
            // A card is playing only when the state is STATE_PLAYING and its card media id equals
            // the parent id; e.g. a paused card state leaves every flag false.
            val isPlay = playState == PlaybackStateCompat.STATE_PLAYING && MediaIdUtils.equals(
                MediaIdBuilder.createCardId(
                    it.card?.id ?: 0L, null, null
                ), lastPlayId
            )
            it.isPlaying = isPlay
        }
    }
}
