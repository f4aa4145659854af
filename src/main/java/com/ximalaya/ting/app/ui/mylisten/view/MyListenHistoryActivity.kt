/*
 * Shows the user's listening history as a paged grid of media items and starts playback when one
 * is tapped. initData requests the first page from the view model, and the observed LiveData hands
 * each PagingResponse to setData. setData fills or extends the adapter, sets the trailing load
 * state and advances the shared mPagingInfo. The trailing adapter's load and retry callbacks
 * request more pages through that same mPagingInfo. Page views and item clicks are reported
 * through TraceManager2.
 */
package com.ximalaya.ting.app.ui.mylisten.view

import com.therouter.router.Route
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.mylisten.adapter.MyListenHistoryAdapter
import com.ximalaya.ting.app.ui.mylisten.viewmodel.MyListenHistoryViewModel
import com.ximalaya.ting.app.ui.player.PlayStatusManager
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapterCompat
import com.ximalaya.ting.common.model.PagingInfo
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.model.PagingResponse
import com.ximalaya.ting.sdk.service.PlayerService
import com.ximalaya.ting.app.base.MediaBaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.trace.TraceManager2

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/MyListenHistoryActivity")
class MyListenHistoryActivity : Hilt_MyListenHistoryActivity<MyListenHistoryViewModel>() {

    private lateinit var mRvListenHistory: RecyclerView

    /**
     * Read once, on first use. It is null when the launching intent has no EXTRA_FROM, and that
     * null is passed to both traces.
     */
    private val mFrom by lazy {
        intent.getStringExtra(MyListenHistoryActivity.EXTRA_FROM)
    }

    private val mAdapter = MyListenHistoryAdapter()

    /**
     * Both callbacks send the same request. nextPage only runs after a successful response, so a
     * retry asks for the page that failed again.
     */
    private val mTrailingListener =
        object : TrailingLoadStateAdapter.OnTrailingListener {
            override fun onLoad() {
                mViewModel.fetchListenHistoryOfAlbum(mPagingInfo)
            }

            override fun onFailRetry() {
                mViewModel.fetchListenHistoryOfAlbum(mPagingInfo)
            }
        }

    private val mTrailingLoadStateAdapter =
        CommonLoadMoreAdapterCompat().setOnLoadMoreListener(mTrailingListener)

    /**
     * Combines mAdapter with the load-more footer. The RecyclerView must be given this helper's
     * adapter, not mAdapter, or the footer and its callbacks never appear.
     */
    private val mQuickAdapterHelper = QuickAdapterHelper.Builder(mAdapter)
        .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
        .build()

    private val mPagingInfo = PagingInfo()

    override fun onBindLayout(): Int = R.layout.activity_my_listen_history

    override fun layoutMode(): Int =
        if (ScreenUtil.isLandscape()) 4 else 32

    override fun getPageTitle(): String = resources.getString(R.string.mine_menu_history)

    override fun enableTitleBar() = true

    override fun initView() {
        mRvListenHistory = findViewById(R.id.rv_listen_history)
        mAdapter.setOnItemClickListener { adapter, _, position ->
            adapter.getItem(position)?.let { jumpPlayerActivity(it) }
            // Bundle.getLong gives 0 for a missing key. If the item or its extras are null,
            // trackId is null and is sent as the text "null".
            val trackId = adapter.getItem(position)?.description?.extras?.getLong("track_id")
            // Click trace for a history item
            val trace = TraceManager2.EventBuilder()
            trace.click(61699, null, null)
            trace.put("from", mFrom)
            trace.put("trackId", trackId.toString())
            // Zero-based adapter position becomes one-based rank, so the first item is sent as
            // "1".
            trace.put("rank_position", (position + 1).toString())
            trace.put("currPage", "historyPage")
            trace.send()
        }
        val spanCount = ListAdaptHelper.getSpanCountForList()
        mRvListenHistory.layoutManager = GridLayoutManager(this, spanCount)
        mRvListenHistory.adapter = mQuickAdapterHelper.adapter
    }

    private fun jumpPlayerActivity(mediaItem: MediaBrowserCompat.MediaItem) {
        // A bundle is built only when extras exist, and it carries only "position". Otherwise play
        // receives null.
        val bundle = mediaItem.description.extras?.let {
            Bundle().apply {
                putLong("position", it.getLong("position"))
            }
        }
        PlayerService.Companion.getInstance().play(mediaItem.mediaId, bundle)
        /**播放授权时跳转到播放页*/
        if (PlayStatusManager.isAllowPlay) {
            this.navigate("/player/main")
        }
    }

    override fun initViewObservable() {
        // The safe call means no data ever arrives if the view model returns no LiveData.
        mViewModel.getListenHistoryOfAlbum()?.observe(this, this::setData)
    }

    override fun initData() {
        mViewModel.fetchListenHistoryOfAlbum(mPagingInfo)
    }

    private fun setData(pagingResponse: PagingResponse) {
        hideInitLoadView()
        if (pagingResponse.isSuccessful) {
            hideNoDataView()
            // An empty first page returns before the load state and nextPage run, so mPagingInfo
            // stays on the first page.
            if (mPagingInfo.isFirstPage) {
                if (pagingResponse.items.isNullOrEmpty()) {
                    showNoDataView()
                    return
                } else mAdapter.submitList(pagingResponse.items)
            } else {
                pagingResponse.items?.let {
                    mAdapter.addAll(it)
                }
            }
            // For example, totalCount 25 with 20 items loaded keeps loading more; with 25 loaded
            // the footer marks the end.
            if (mAdapter.items.size >= pagingResponse.totalCount) {
                mQuickAdapterHelper.trailingLoadState = LoadState.NotLoading(endOfPaginationReached = true)
            } else {
                mQuickAdapterHelper.trailingLoadState = LoadState.NotLoading(endOfPaginationReached = false)
            }
            mPagingInfo.nextPage()
        } else if (mPagingInfo.isFirstPage) {
            showNetWorkErrView()
        } else {
            mQuickAdapterHelper.trailingLoadState = LoadState.Error(RuntimeException("load-error"))
        }
    }

    override fun refreshData() {
        super.refreshData()
        // Uses mPagingInfo as it stands after super.refreshData().
        mViewModel.fetchListenHistoryOfAlbum(mPagingInfo)
    }

    override fun onResume() {
        // Runs on every resume, so returning from the player sends another page-view event.
        super.onResume()
        /**QA-trace:用户看到末播音频页面*/
        val trace = TraceManager2.EventBuilder()
        trace.pageView(61696, "historyPage", null)
        trace.put("from", mFrom)
        trace.put("currPage", "historyPage")
        trace.send()
    }

    companion object {
        const val EXTRA_FROM = "extra_from"
    }
}
