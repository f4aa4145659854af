/*
 * Binds the one-key-listen module of a home tab into a non-scrolling grid of cards and keeps each
 * card's playing flag in step with the player. convert passes only module type 3 to setup, which
 * copies the carousel data onto the first card, reads the player state, and builds the adapter,
 * grid and spacing before later binds just resubmit the list. The adapter's icon and item clicks
 * either start a card through PlayerService or route to an open-page URI that carries the whole
 * card list as URL-encoded JSON. While the view is attached, a player status listener recomputes
 * the flags through updatePlayIconState and redraws the list.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.utils.MediaIdUtils
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.OneKeyListenAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.OneClickListenModule
import com.ximalaya.ting.app.widget.decoration.GridPortDividerItemDecoration
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.sdk.service.IPlayerStatusListener
import com.ximalaya.ting.sdk.service.PlayerService
import java.net.URLEncoder
import java.util.Timer

/**
 * 一键开听
 */
class OneKeyListenViewHolder(itemView: View, commonFragment: CommonFragment) :
    ModuleBaseHolder(itemView, commonFragment) {

    private val TAG = "OneKeyListenViewHolder"

    /**
     * Looked up on first use, so the view is found once per holder.
     */
    private val mRecyclerView: RecyclerView by lazy {
        itemView.findViewById(R.id.rv_module_content)
    }

    /**
     * Stays null until the first setup call; once set, setup only resubmits the list on later
     * binds.
     */
    private var mAdapter: OneKeyListenAdapter? = null
    private var currentCarouselPosition = 0

    /**
     * Replaced on every setup call; the click listeners and updatePlayIconState read it when they
     * run, so they act on the latest bound module.
     */
    private var mModuleData: OneClickListenModule? = null
    private var timer: Timer? = null

    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        // Only type 3 carries this module; any other type is logged and leaves the views as they
        // were last bound.
        when (homeTabDetail.moduleType) {
            3 -> {
                setup(homeTabDetail)
            }
            else -> {
                XMLog.e(TAG, "convert: Module-Data type not match: ${homeTabDetail.moduleType}")
            }
        }
    }

    private fun setup(homeTabDetail: HomeTabDetail) {
        // Module data of another class casts to null, which makes every list step below do
        // nothing.
        mModuleData = homeTabDetail.getModuleData() as? OneClickListenModule
        mModuleData?.let {
            // The carousel's tracks and seconds go onto the first card only, the one that spans
            // two columns; an empty item list skips this through getOrNull.
            it.itemList?.getOrNull(0)?.bannerDataList = mModuleData?.carousel?.trackList
            it.itemList?.getOrNull(0)?.carouserSec = mModuleData?.carousel?.carouserSec
        }
        // Each bind takes the player's current state, so the playing flags and the listener's
        // last state also cover changes made while the holder was detached, unless card metadata
        // lacks a parent id.
        mLastPlayState = PlayerService.getInstance().getCurrentPlayStatus().value?.state ?: PlaybackStateCompat.STATE_NONE
        updatePlayIconState(mLastPlayState)
        mRecyclerView.let {
            // The adapter, layout manager and decoration are built only on the first bind. Later
            // binds submit the new list; the click listeners read mModuleData at click time.
            if (mAdapter == null) {
                mAdapter = OneKeyListenAdapter().apply {
                    mModuleData?.itemList?.let { list ->
                        this.submitList(list)
                    }
                    this.setOnItemIconClickListener(object :
                        OneKeyListenAdapter.ItemIconClickListener {

                        override fun onItemIconClick(position: Int) {
                            // The list is read at click time, so position indexes the latest
                            // submitted list; a missing card id falls back to 0.
                            val bean = mModuleData?.itemList?.get(position)
                            val cardId = bean?.cardId ?: 0L
                            val media = MediaIdBuilder.createCardId(cardId, null, null)
                            // A card that is already playing opens the page with the full list and
                            // its card id instead of restarting playback; any other card's media
                            // id is handed to the player.
                            if (bean?.isPlaying == true) {
                                val dataStr = mModuleData?.itemList?.toJson()
                                UriRouter.route(
                                    "tingcar://open?msg_type=one_key_listen&item_list=" + URLEncoder.encode(
                                        dataStr, "UTF-8"
                                    ) + "&card_id=" + cardId
                                )
                            } else {
                                PlayerService.getInstance().play(media, null)
                            }
                        }
                    })
                    this.setOnItemClickListener { adapter, v, position ->
                        if (!NetUtil.checkNetToast()) {
                            return@setOnItemClickListener
                        }
                        val bean = mModuleData?.itemList?.get(position)
                        val cardId = bean?.cardId
                        NetUtil.checkNetToast()
                        // 埋点
                        val eventBuilder =
                            TraceManager2.EventBuilder()
                        eventBuilder.click(60692, null, null)
                        eventBuilder.apply {

                            putProperty("qiuckListenPrimaryClassification", bean?.title)

                            // The position is reported 1-based, so the first card is sent as 1.
                            putProperty("position", "${position + 1}")

                            putProperty("currPage", "commendPage")
                        }
                        val dataStr = mModuleData?.itemList?.toJson()
                        // Same route as the icon click on a playing card, so a click on the item
                        // opens the page whether or not that card is playing.
                        UriRouter.route(
                            "tingcar://open?msg_type=one_key_listen&item_list=" + URLEncoder.encode(
                                dataStr, "UTF-8"
                            ) + "&card_id=" + cardId
                        )
                    }
                }
                // Scrolling is turned off in both directions, so every card is laid out within
                // this row and scrolling is left to the outer list.
                it.layoutManager = object : GridLayoutManager(
                    itemView.context, ListAdaptHelper.SPAN_COUNT_H2_V4, RecyclerView.VERTICAL, false
                ) {
                    override fun canScrollHorizontally(): Boolean = false
                    override fun canScrollVertically(): Boolean = false
                }.also { layoutManager ->
                    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // The first card takes two spans and every other card one; for
                            // example, if the span count were 2, card 0 would fill a row and cards
                            // 1 and 2 would share the next.
                            return if (position == 0) 2 else 1
                        }
                    }
                }
                // Prevents a second decoration from being stacked, which would add the spacing
                // twice.
                if (it.itemDecorationCount < 1) {
                    // Landscape passes px_30 for both constructor values, portrait px_24 and 0.
                    it.addItemDecoration(
                        if (ScreenUtil.isLandscape()) {
                            GridPortDividerItemDecoration(
                                it.resources.getDimension(BaseR.dimen.px_30).toInt(),
                                it.resources.getDimension(BaseR.dimen.px_30).toInt()
                            )
                        } else {
                            GridPortDividerItemDecoration(
                                it.resources.getDimension(BaseR.dimen.px_24).toInt(),
                                0
                            )
                        }
                    )
                }
                it.adapter = mAdapter
            } else {
                mModuleData?.itemList?.let { list ->
                    mAdapter?.submitList(list)
                }
            }
        }
    }

    private fun updatePlayIconState(state: Int) {
        val mediaMetadataCompat =
            PlayerService.getInstance().getCurrentMediaInfo().value as? MediaMetadataCompat
        // Any source other than a card playlist, including no metadata at all, clears every card's
        // playing flag.
        if ("com.ximalaya.ting.android.car/card" != mediaMetadataCompat?.getString("android.ximalaya.metadata.PLAYLIST_TYPE")) {
            // 播放源不属于card的播放源
            mModuleData?.itemList?.forEach { item ->
                item.isPlaying = false
            }
            return
        }
        PlayerService.getInstance().getCurrentMediaInfo().value?.apply {
            val mediaMetadataCompat = this as? MediaMetadataCompat
            if (mediaMetadataCompat != null) {
                val currentMediaId: String =
                    mediaMetadataCompat.getString("android.ximalaya.metadata.PARENT") ?: return
                mModuleData?.itemList?.forEach { item ->
                    val cardId: Long = item.cardId ?: 0L
                    val mediaId = MediaIdBuilder.createCardId(cardId, null, null)
                    // A card counts as playing only when the state is STATE_PLAYING and its built
                    // card id matches the parent id; for example, a paused state sets false on
                    // every card.
                    val isPlaying: Boolean = (state == PlaybackStateCompat.STATE_PLAYING)
                            && MediaIdUtils.equals(mediaId, currentMediaId)
                    item.isPlaying = isPlaying
                }
            }
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // Paired with the removal on detach, so only attached holders react to player changes.
        PlayerService.getInstance().registerPlayerStatusListener(mPlayerStatusListener)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        PlayerService.getInstance().unregisterPlayerStatusListener(mPlayerStatusListener)
    }

    /**
     * Shared by setup and the listener; because setup refreshes it on each bind, a later callback
     * that reports the same state is skipped.
     */
    var mLastPlayState: Int = PlaybackStateCompat.STATE_NONE
    private val mPlayerStatusListener: IPlayerStatusListener = object : IPlayerStatusListener {
        override fun onPlayStatusChanged(playbackStateCompat: PlaybackStateCompat) {
            super.onPlayStatusChanged(playbackStateCompat)
            // Repeated callbacks with an unchanged state are ignored, so the list is redrawn only
            // when the state actually changes.
            if (mLastPlayState == playbackStateCompat.state) {
                return
            }
            mLastPlayState = playbackStateCompat.state
            XMLog.d(
                TAG,
                "onPlayStatusChanged: ${playbackStateCompat.state}"
            )
            try {
                updatePlayIconState(playbackStateCompat.state)
                // The whole list is redrawn because any card's flag may have changed.
                mRecyclerView.adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                // A failure while updating is printed and swallowed, so the player callback itself
                // does not throw.
                e.printStackTrace()
            }
        }
    }
}
