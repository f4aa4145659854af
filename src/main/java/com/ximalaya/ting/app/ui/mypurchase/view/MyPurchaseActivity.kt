/*
 * Shows the user's purchased albums as a paged grid with a load-more footer. initData, refreshData
 * and the footer's load and retry callbacks all ask the view model for the page that mPagingInfo
 * points at. The observed result goes to setData, which replaces or appends items, sets the footer
 * state and then advances the page. mPagingInfo is shared between requests and responses, so it
 * must be set in initView before any fetch reads it. Tapping an item opens the album detail page
 * and sends a click trace event.
 */
package com.ximalaya.ting.app.ui.mypurchase.view

import com.therouter.router.Route
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.mypurchase.adapter.MyPurchaseAdapter
import com.ximalaya.ting.app.ui.mypurchase.viewmodel.MyPurchaseViewModel
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapterCompat
import com.ximalaya.ting.common.model.PagingInfo
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.model.PagingResponse
import com.ximalaya.ting.app.base.MediaBaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.trace.TraceManager2

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/MyPurchaseActivity")
class MyPurchaseActivity : Hilt_MyPurchaseActivity<MyPurchaseViewModel>() {
    private lateinit var mRvPurchase: RecyclerView
    private val mAdapter = MyPurchaseAdapter()
    private lateinit var mPagingInfo: PagingInfo
    /**
     * Load-more and retry both request the current page. Because nextPage runs only after a
     * success, a failed page is requested again rather than skipped.
     */
    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun onFailRetry() {
            mViewModel.fetchPurchasedAlbums(mPagingInfo)
        }

        override fun onLoad() {
            mViewModel.fetchPurchasedAlbums(mPagingInfo)
        }
    }

    private val mTrailingLoadStateAdapter: TrailingLoadStateAdapter<CommonLoadMoreAdapterCompat.CustomVH> =
        CommonLoadMoreAdapterCompat().setOnLoadMoreListener(mTrailingListener)

    private val mQuickAdapterHelper =
        QuickAdapterHelper.Builder(mAdapter).setTrailingLoadStateAdapter(mTrailingLoadStateAdapter).build()

    override fun getPageTitle(): String {
        return resources.getString(R.string.mine_menu_purchase)
    }

    override fun enableTitleBar(): Boolean = true

    override fun onBindLayout() = R.layout.activity_my_purchase

    override fun initView() {
        mRvPurchase = findViewById(R.id.rv_my_purchase)
        mPagingInfo = PagingInfo.create(this)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        mRvPurchase.layoutManager = buildGridLayoutManager()
        mRvPurchase.adapter = mQuickAdapterHelper.adapter
    }

    override fun initViewObservable() {
        // If the getter returns null, no observer is registered. If the live data emits null, it!!
        // throws.
        mViewModel.getPurchasedAlbums()?.observe(this) { setData(it!!) }
    }

    override fun initData() {
        mViewModel.fetchPurchasedAlbums(mPagingInfo)
    }

    override fun layoutMode(): Int = if (ScreenUtil.isLandscape()) 4 else 32

    override fun refreshData() {
        super.refreshData()
        mViewModel.fetchPurchasedAlbums(mPagingInfo)
    }

    private fun setData(response: PagingResponse) {
        hideInitLoadView()
        if (response.isSuccessful
        ) {
            hideNoDataView()
            // The first page replaces the list instead of appending to it. An empty first page
            // shows the no-data view and returns before nextPage, so the next fetch asks for the
            // first page again.
            if (mPagingInfo.isFirstPage) {
                if (response.items.isNullOrEmpty()) {
                    showNoDataView()
                    return
                }
                mAdapter.submitList(response.items)
            } else {
                response.items?.let { mAdapter.addAll(it) }
            }

            // Example: with 20 items loaded and totalCount 45, the footer gets NotLoading(false)
            // and can trigger another load. Once 45 or more items are loaded, it gets
            // NotLoading(true), which marks the end.
            if (mAdapter.items.size >= response.totalCount) {
                mQuickAdapterHelper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                mQuickAdapterHelper.trailingLoadState = LoadState.NotLoading(false)
            }

            mPagingInfo.nextPage()
        } else {
            // A failed first page shows the full-screen network error. A failed later page only
            // puts the footer into an error state, and its retry goes through onFailRetry.
            if (mPagingInfo.isFirstPage) {
                showNetWorkErrView()
                return
            }
            mQuickAdapterHelper.trailingLoadState = LoadState.Error(RuntimeException("load-error"))
        }
    }

    private fun buildGridLayoutManager(): GridLayoutManager {
        val spanCount = ListAdaptHelper.getSpanCountForGrid()
        return GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false).apply {
            // The trailing load-state item spans the whole row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // When the footer is shown, it is the helper adapter's last position and fills
                    // the whole row. Example: with 3 columns and 10 albums, position 10 is the
                    // footer and spans 3, while every album spans 1.
                    return if (position == mQuickAdapterHelper.adapter.itemCount - 1) {
                        spanCount
                    } else {
                        1
                    }
                }
            }
        }
    }

    /**
     * Nothing happens unless the item is a MediaItem with a mediaId. The trace sends a 1-based
     * rank_position. albumId is sent as the text "null" when the item has no extras, and as 0 when
     * the extras lack album_id.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.getItem(position) as MediaBrowserCompat.MediaItem?)?.mediaId?.let { mediaId ->
            navigate("/album/detail") { withString("album_media_id", mediaId) }
            val albumId = (adapter.getItem(position) as MediaBrowserCompat.MediaItem?)
                ?.description?.extras?.getLong("album_id")
            val event = TraceManager2.EventBuilder().apply { click(59638, null, null) }
            event.put("albumId", albumId.toString())
            event.put("rank_position", (position + 1).toString())
            event.put("currPage", "purchasedPage")
            event.send()
        }
    }

}
