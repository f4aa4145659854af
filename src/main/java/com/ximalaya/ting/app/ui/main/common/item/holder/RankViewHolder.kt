/*
 * Binds a single rank module, moduleType 8, whose entries are tracks, albums or announcers.
 * setupRank stores the current HomeTabDetail and RankModule and sends a slip-page trace event
 * whose fields depend on whether the fragment's tabType is 1. It then sets the title and the
 * "more" button, turns the list that matches contentType into RankContentItems, and submits them.
 * The adapter, the non-scrolling grid and the item click listener are created once. An item click
 * goes through jumpPage and then sends a click trace event built from mBoundDetail and
 * mBoundModule, so it reflects the latest bind.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAnnouncer
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.RankContentAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.RankContentItem
import com.ximalaya.ting.app.ui.main.common.model.module.RankModule
import com.ximalaya.ting.app.widget.decoration.createViewHolderRecyclerDecoration
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.service.PlayerService
import XMC.Base.Interface.ToStringHelper
import kotlinx.coroutines.launch

const val PAGE_TYPE_RANK_GROUP = 0

private const val TAG = "RankViewHolder"

class RankViewHolder : ModuleBaseHolder {
    companion object {
        /**
         * These codes are matched against RankModule.contentType and RankContentItem.contentType
         * to pick both the list to show and the click action.
         */
        const val CONTENT_TYPE_TRACK = 1
        const val CONTENT_TYPE_ALBUM = 2
        const val CONTENT_TYPE_ANNOUNCER = 3

        /**
         * It lives in the companion, so the holder is passed in explicitly for navigate and
         * commonFragment. rank_id and rank_content_type go through toInt() before toString(), and
         * each is added only when module and that field are non-null.
         */
        private fun onMoreClick(
            holder: RankViewHolder,
            module: RankModule?,
            homeTabDetail: HomeTabDetail,
            view: View
        ) {
            holder.navigate("/activity/RankDetailActivity") {
                withString("rank_name", homeTabDetail.title)
                withString("rank_type", "2")
                module?.rankId?.let { withString("rank_id", it.toInt().toString()) }
                module?.contentType?.let {
                    withString("rank_content_type", it.toInt().toString())
                }
            }
            // tab type 1 is the recommend page
            when (holder.commonFragment?.tabType) {
                1 -> {
                    NetUtil.checkNetToast()
                    // On tabType 1 the trace carries rank id and title with currPage
                    // "commendPage"; the else branch carries channel id and name with currPage
                    // "频道页".
                    TraceManager2.Builder().apply {
                        click(60710, null, null)
                        put("rankId", "${module?.rankId}")
                        put("rankName", homeTabDetail.title)
                        put("currPage", "commendPage")
                        send()
                    }
                }

                else -> {
                    NetUtil.checkNetToast()
                    TraceManager2.Builder().apply {
                        click(61734, null, null)
                        put("channelId", "${holder.commonFragment?.tabId}")
                        ToStringHelper.putAndSend(
                            this, "channelName", holder.commonFragment?.tabName, "currPage", "频道页"
                        )
                    }
                }
            }
        }
    }

    /**
     * commonFragment defaults to null. Then tabType is null, every trace takes the else branch,
     * and "${commonFragment?.tabId}" becomes the text "null".
     */
    constructor(itemView: View, commonFragment: CommonFragment? = null)
            : super(itemView, commonFragment)

    private var mAdapter: RankContentAdapter? = null
    /**
     * mBoundDetail and its companion field are overwritten on every bind, so the item click
     * listener, registered once, reports the latest bind rather than the first.
     */
    private var mBoundDetail: HomeTabDetail? = null
    private var mBoundModule: RankModule? = null

    private val mRankTitleTv by lazy { itemView.findViewById<TextView>(R.id.tv_module_title) }
    private val mRankMoreTv by lazy { itemView.findViewById<TextView>(R.id.tv_module_more) }
    private val mRankMoreIv by lazy { itemView.findViewById<TextView>(R.id.tv_module_more_arrow) }
    private val mRecyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.rv_rank) }
    private val mRankEmptyLayout by lazy { itemView.findViewById<LinearLayout>(R.id.ll_empty_view) }

    /**
     * Content types other than the three known codes fall through the when and do nothing.
     */
    private fun jumpPage(mediaItem: RankContentItem) {
        when (mediaItem.contentType) {
            CONTENT_TYPE_ALBUM -> {
                navigate("/album/detail") {
                    withString("album_media_id", mediaItem.album?.mediaId)
                }
            }

            CONTENT_TYPE_TRACK -> {
                XMLog.e("RankViewHolder", "jumpPage: track-rank no page to get")
                // If mHolderScope is null, the safe call skips launch and nothing plays.
                mHolderScope?.launch {
                    val mMediaId = MediaIdBuilder("track").apply {
                        // A null track turns trackId into the text "null" through the string
                        // template.
                        trackId = "${mediaItem.track?.id}"
                        albumId = mediaItem.track?.albumId?.toString()
                        playSource = mediaItem.track?.playSource
                        fromAssistant = mediaItem.track?.fromAssistant
                    }.build()
                    // When the clicked track matches the current media id, the click toggles pause
                    // and play; otherwise it starts the new media id.
                    if (PlayerService.instance.getCurrentMediaId() == mMediaId) {
                        if (PlayerService.instance.isPlaying()) {
                            PlayerService.instance.pause()
                        } else {
                            PlayerService.instance.play()
                        }
                    } else {
                        PlayerService.instance.play(mMediaId, null)
                    }
                }
            }

            CONTENT_TYPE_ANNOUNCER -> {
                navigate("/activity/AnnouncerActivity") {
                    withString("announcer_name", mediaItem.announcer?.nickname)
                    withString(
                        "announcer_id",
                        SmartApiAnnouncer.getMediaId(mediaItem.announcer?.id ?: 0L)
                    )
                }
            }
        }
    }

    private fun setupRank(homeTabDetail: HomeTabDetail) {
        // as? yields null for any other module type, and binding goes on: the title and trace are
        // still set, the first bind creates an empty adapter, and a rebind leaves the old list.
        val module = homeTabDetail.getModuleData() as? RankModule
        // Both fields are stored before any view work, so the click listener created on an earlier
        // bind sees this bind's data.
        mBoundDetail = homeTabDetail
        mBoundModule = module
        when (commonFragment?.tabType) {
            1 -> {
                TraceManager2.Builder().apply {
                    metaId = 60701
                    serviceId = "slipPage"
                    put("rankName", homeTabDetail.title)
                    put("rankCategory", "无")
                    // With a null module this is sent as the text "null".
                    put("rankId", "${module?.rankId}")
                    put("currPage", "commendPage")
                    put("exploreType", "commendPage")
                    send()
                }
            }

            else -> {
                TraceManager2.Builder().apply {
                    metaId = 61731
                    serviceId = "slipPage"
                    put("channelId", "${commonFragment?.tabId}")
                    put("channelName", commonFragment?.tabName)
                    put("rankId", "${module?.rankId}")
                    put("rankName", homeTabDetail.title)
                    ToStringHelper.putAndSend(this, "currPage", "频道页", "exploreType", "频道页")
                }
            }
        }

        // A null title falls back to the literal default name.
        mRankTitleTv.text = homeTabDetail.title ?: "排行榜"
        mRankMoreIv.iconfont(R.string.icon_right)
        // Replaced on each bind, so "more" uses this bind's module and title.
        mRankMoreTv.setOnClickListener {
            onMoreClick(this, module, homeTabDetail, it)
        }

        val recyclerView = mRecyclerView

        // The adapter, layout manager, decoration and click listener are set up only on the first
        // bind. Later binds of a recycled holder only resubmit items; the click listener reads
        // the homeTabDetail and module of the latest bind.
        if (mAdapter == null) {
            // This runs on the first bind only; the also block fills the new adapter and registers
            // its listener before it is assigned.
            mAdapter = RankContentAdapter().also {
                if (module != null) {
                    // Only the list matching contentType is used. For example, contentType 2 with
                    // five albums yields five album items, and trackList and announcerList are
                    // ignored.
                    val contentItems = when (module.contentType) {
                        CONTENT_TYPE_ALBUM -> {
                            module.albumList?.map { album ->
                                RankContentItem(CONTENT_TYPE_ALBUM, album = album)
                            }
                        }

                        CONTENT_TYPE_TRACK -> {
                            module.trackList?.map { track ->
                                RankContentItem(CONTENT_TYPE_TRACK, track = track)
                            }
                        }

                        CONTENT_TYPE_ANNOUNCER -> {
                            module.announcerList?.map { announcer ->
                                RankContentItem(CONTENT_TYPE_ANNOUNCER, announcer = announcer)
                            }
                        }

                        else -> {
                            null
                        }
                    }
                    // An unknown contentType or a null or empty list shows the empty view.
                    mRankEmptyLayout.isVisible = contentItems.isNullOrEmpty()
                    // A null list submits nothing, leaving the adapter empty.
                    if (contentItems != null) {
                        it.submitList(contentItems)
                    }
                }
                it.setOnItemClickListener { adapter, view, position ->
                    val mediaItem = adapter.items[position] as RankContentItem
                    // Navigation or playback runs before the network check and trace, and neither
                    // of those can stop it.
                    jumpPage(mediaItem)
                    when (commonFragment?.tabType) {
                        1 -> {
                            NetUtil.checkNetToast()
                            TraceManager2.Builder().apply {
                                click(60700, null, null)
                                put("rankName", mBoundDetail?.title)
                                put("rankCategory", "无")
                                put("rankId", "${mBoundModule?.rankId}")
                                // Only track items report track.id; every other type reads
                                // album?.id, and a null id is sent as the text "null".
                                val contentId = if (mediaItem.contentType != CONTENT_TYPE_TRACK) {
                                    mediaItem.album?.id
                                } else {
                                    mediaItem.track?.id
                                }
                                ToStringHelper.putAndSend(
                                    this, "contentId", "${contentId}", "currPage", "commendPage"
                                )
                            }
                        }

                        else -> {
                            NetUtil.checkNetToast()
                            TraceManager2.Builder().apply {
                                // Other tabs report channel fields instead of rankCategory, with
                                // currPage "频道页".
                                click(61730, null, null)
                                put("channelId", "${commonFragment?.tabId}")
                                put("channelName", commonFragment?.tabName)
                                put("rankId", "${mBoundModule?.rankId}")
                                put("rankName", mBoundDetail?.title)
                                val contentId = if (mediaItem.contentType != CONTENT_TYPE_TRACK) {
                                    mediaItem.album?.id
                                } else {
                                    mediaItem.track?.id
                                }
                                ToStringHelper.putAndSend(
                                    this, "contentId", "${contentId}", "currPage", "频道页"
                                )
                            }
                        }
                    }
                }
            }
            // Grid that never scrolls on its own
            recyclerView.layoutManager = object : GridLayoutManager(
                itemView.context, ListAdaptHelper.SPAN_COUNT_H2_V4, RecyclerView.VERTICAL, false
            ) {
                // Turning off both directions keeps the grid from scrolling, the same effect
                // RankGroupLayoutManager gives.
                override fun canScrollVertically() = false
                override fun canScrollHorizontally() = false
            }
            // The guard keeps at most one decoration added here if the RecyclerView already
            // carries one.
            if (recyclerView.itemDecorationCount < 1) {
                recyclerView.apply {
                    addItemDecoration(createViewHolderRecyclerDecoration(context))
                }
            }
            // The adapter is attached after its list and listener are set.
            recyclerView.adapter = mAdapter
        } else if (module != null) {
            // This is the same contentType mapping as the first bind.
            val contentItems = when (module.contentType) {
                CONTENT_TYPE_ALBUM -> {
                    module.albumList?.map { album ->
                        RankContentItem(CONTENT_TYPE_ALBUM, album = album)
                    }
                }

                CONTENT_TYPE_TRACK -> {
                    module.trackList?.map { track ->
                        RankContentItem(CONTENT_TYPE_TRACK, track = track)
                    }
                }

                CONTENT_TYPE_ANNOUNCER -> {
                    module.announcerList?.map { announcer ->
                        RankContentItem(CONTENT_TYPE_ANNOUNCER, announcer = announcer)
                    }
                }

                else -> {
                    null
                }
            }
            // The empty view shows when the content type is unknown or its list is null or empty.
            // A null list clears the adapter.
            mRankEmptyLayout.isVisible = contentItems.isNullOrEmpty()
            mAdapter?.submitList(contentItems.orEmpty())
        }
    }

    /**
     * Only moduleType 8 binds; any other type is logged and leaves the previous content in place.
     */
    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        when (homeTabDetail.moduleType) {
            // Each matching bind runs the full setupRank, including its slip-page trace event.
            8 -> {
                setupRank(homeTabDetail)
            }

            else -> {
                XMLog.e(
                    "RankViewHolder",
                    "convert: Module-Data type not match: ${homeTabDetail.moduleType}"
                )
            }
        }
    }
}
