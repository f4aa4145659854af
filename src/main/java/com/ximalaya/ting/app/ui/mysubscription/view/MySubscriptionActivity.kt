/*
 * Shows the user's subscribed albums in a paged grid and keeps that grid in step with subscription
 * and badge changes. initView puts the adapter, wrapped by QuickAdapterHelper with a trailing
 * load-more footer, into a grid. initData and the footer listener call fetchSubscribedAlbums with
 * the shared mPagingInfo cursor; the observed response reaches setData, which fills the list and
 * advances the cursor. A tap opens album detail, queues a badge reset and sends a click event. As
 * an AlbumStateObservable observer, registered in initListener and removed in onDestroy, the
 * activity drops unsubscribed albums and puts the last one back if it is subscribed again.
 */
package com.ximalaya.ting.app.ui.mysubscription.view

import com.therouter.router.Route
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.mysubscription.adapter.MySubscriptionAdapter
import com.ximalaya.ting.app.ui.mysubscription.viewmodel.MySubscriptionViewModel
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapterCompat
import com.ximalaya.ting.common.model.PagingInfo
import com.ximalaya.ting.common.observable.AlbumStateObservable
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.model.PagingResponse
import com.ximalaya.ting.app.base.MediaBaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.trace.TraceManager2

/**
 * 我的订阅列表
 */

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/MySubscriptionActivity")
class MySubscriptionActivity : Hilt_MySubscriptionActivity<MySubscriptionViewModel>(), AlbumStateObservable.Observer {

    companion object {
        const val EXTRA_FROM = "extra_from"

        /**
         * 列表项的点击
         */
        private fun onItemClick(mySubscriptionActivity: MySubscriptionActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The item is read as a nullable MediaItem, and an item without a mediaId triggers no
            // navigation, reset or tracking.
            val item = adapter.getItem(position) as MediaBrowserCompat.MediaItem?
            item?.mediaId?.let { mediaId ->
                mySubscriptionActivity.navigate("/album/detail") {
                    withString("album_media_id", mediaId)
                }
                // 清除角标
                val mediaItem = adapter.getItem(position) as MediaBrowserCompat.MediaItem?
                mediaItem?.let { mySubscriptionActivity.resetUpdatedTrackCount(it, position) }

                // albumId is a nullable Long, so when the item has no extras the event carries the
                // text "null".
                val albumId = (adapter.getItem(position) as MediaBrowserCompat.MediaItem?)?.description?.extras?.getLong("album_id")
                NetUtil.checkNetToast()
                val event = TraceManager2.EventBuilder()
                event.click(61706, null, null)
                event.put("from", mySubscriptionActivity.mFrom)
                event.put("albumId", albumId.toString())
                // The position is sent one-based, so the first cell (position 0) is reported as
                // "1".
                event.put("posititon", (position + 1).toString())
                event.put("currPage", "subscribePage")
                event.send()
            }
        }

    }

    private lateinit var mRvSubscription: RecyclerView
    private lateinit var mPagingInfo: PagingInfo

    /**
     * Only one slot: this holds the most recently removed unsubscribed item and its index so a
     * resubscribe can put it back, and a second unsubscribe overwrites the first; -1 means nothing
     * is held.
     */
    private var mTempMediaItem: MediaBrowserCompat.MediaItem? = null
    private var mTempMediaItemIndex: Int = -1

    /**
     * Items whose badge reset was requested are kept here until resetUpdatedTrackCountResult
     * emits.
     */
    private val mPendingResetItems = mutableListOf<MediaBrowserCompat.MediaItem>()

    val mAdapter = MySubscriptionAdapter()

    /**
     * Read lazily from the launching intent; it is null when the extra is absent.
     */
    private val mFrom by lazy {
        intent.getStringExtra(EXTRA_FROM)
    }

    private val mTrailingListener =
        object : TrailingLoadStateAdapter.OnTrailingListener {
            override fun onLoad() {
                // Load and retry both reuse the same cursor, and setData advances it only on
                // success, so a retry fetches the page that failed again.
                mViewModel.fetchSubscribedAlbums(mPagingInfo)
            }

            override fun onFailRetry() {
                mViewModel.fetchSubscribedAlbums(mPagingInfo)
            }

        }

    private val mTrailingLoadStateAdapter =
        CommonLoadMoreAdapterCompat().setOnLoadMoreListener(mTrailingListener)

    /**
     * The helper's adapter combines the album list with the footer, so it is the one attached to
     * the RecyclerView and counted in the span lookup.
     */
    private val mQuickAdapterHelper =
        QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
            .build()


    override fun initView() {
        mRvSubscription = findViewById(R.id.rv_my_subscription)
        // initData, refreshData and the footer listener all read mPagingInfo, so it is created
        // here.
        mPagingInfo = PagingInfo.create(this)
        mAdapter.setOnItemClickListener { adapter, view, position -> onItemClick(this@MySubscriptionActivity, adapter, view, position) }
        mRvSubscription.layoutManager = buildGridLayoutManager()
        mRvSubscription.adapter = mQuickAdapterHelper.adapter
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_my_subscription
    }

    override fun initData() {
        mViewModel.fetchSubscribedAlbums(mPagingInfo)
    }

    private fun buildGridLayoutManager(): GridLayoutManager {
        val spanCount = ListAdaptHelper.getSpanCountForGrid()
        val gridLayoutManager = GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Only the last position of the combined adapter spans the full width; with
                // spanCount 3 and 7 albums plus the footer, itemCount is 8 and position 7 gets
                // span 3 while 0 to 6 get 1.
                return if (position == mQuickAdapterHelper.adapter.itemCount - 1) {
                    spanCount
                } else {
                    1
                }
            }
        }
        return gridLayoutManager
    }

    override fun initListener() {
        super.initListener()
        AlbumStateObservable.addObserver(this)
    }

    override fun getPageTitle(): String {
        return resources.getString(R.string.mine_menu_subscription)
    }

    override fun enableTitleBar() = true

    override fun layoutMode(): Int = if (ScreenUtil.isLandscape()) 4 else 32

    override fun onResume() {
        super.onResume()
        val event = TraceManager2.EventBuilder()
        event.pageView(61704, "subscribePage", null)
        event.put("currPage", "subscribePage")
        event.put("from", mFrom)
        event.send()
    }

    private fun resetUpdatedTrackCount(mediaItem: MediaBrowserCompat.MediaItem, position: Int) {
        // A missing count counts as 0, so no reset is requested for that item.
        val updatedTracksCount = mediaItem.description.extras?.getInt("updated_tracks_count") ?: 0
        if (updatedTracksCount > 0) {
            mediaItem.mediaId?.let { mediaId ->
                mPendingResetItems.add(mediaItem)
                mViewModel.resetUpdatedTrackCount(mediaId)
                AlbumStateObservable.notifyBadgeStateChange(mediaId)
            }
        }
    }

    override fun initViewObservable() {
        mViewModel.getSubscribedAlbums()?.observe(this, Observer { pagingResponse ->
            setData(pagingResponse!!)
        })
        mViewModel.resetUpdatedTrackCountResult.observe(this, Observer {
            // Every pending item is zeroed whenever a result arrives, whatever its value; an item
            // no longer in the list gets index -1 and is only updated, not redrawn.
            mPendingResetItems.forEach { item ->
                item.description.extras?.putInt("updated_tracks_count", 0)
                val index = mAdapter.items.indexOf(item)
                if (index >= 0) {
                    mAdapter.notifyItemChanged(index)
                }
            }
            mPendingResetItems.clear()
        })
    }

    private fun setData(pagingResponse: PagingResponse) {
        hideInitLoadView()
        if (pagingResponse.isSuccessful) {
            hideNoDataView()
            // isFirstPage is checked before nextPage, so it describes the page that just came
            // back.
            if (mPagingInfo.isFirstPage) {
                // An empty first page shows the no-data view and returns without changing the
                // footer state or the cursor.
                if (pagingResponse.items.isNullOrEmpty()) {
                    showNoDataView()
                    return
                }
                // first-page
                mAdapter.submitList(pagingResponse.items)
            } else {
                pagingResponse.items?.let { items ->
                    mAdapter.addAll(items)
                }
            }

            // With totalCount 25 and 25 items loaded the footer is set to end loading; with 20
            // loaded it stays ready to load more.
            if (mAdapter.items.size >= pagingResponse.totalCount) {
                mQuickAdapterHelper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                mQuickAdapterHelper.trailingLoadState = LoadState.NotLoading(false)
            }
            mPagingInfo.nextPage()
        } else {
            // A failed first page shows the full-screen error view; a failed later page sets the
            // footer to Error so onFailRetry can run.
            if (mPagingInfo.isFirstPage) {
                showNetWorkErrView()
            } else {
                mQuickAdapterHelper.trailingLoadState = LoadState.Error(RuntimeException("load-error"))
            }
        }
    }

    override fun refreshData() {
        super.refreshData()
        // Fetches with the current cursor, which has not moved if the first page failed.
        mViewModel.fetchSubscribedAlbums(mPagingInfo)
    }

    override fun onSubscribeStateChange(mediaId: String?, isSubscribed: Boolean) {
        super.onSubscribeStateChange(mediaId, isSubscribed)
        // 处理取消订阅的item
        mAdapter.items.forEachIndexed { index, mediaItem ->
            if (mediaId == mediaItem.description.mediaId) {
                if (!isSubscribed) {
                    mTempMediaItem = mediaItem
                    mTempMediaItemIndex = index
                    mAdapter.removeAt(index)
                    return
                }
            }
        }
        // 处理重新订阅的item
        if (isSubscribed) {
            // The item goes back at the index it was removed from, and the slot is then cleared so
            // it is restored only once.
            mTempMediaItem?.let { music ->
                if (mTempMediaItemIndex != -1) {
                    mAdapter.add(mTempMediaItemIndex, music)
                    mTempMediaItem = null
                    mTempMediaItemIndex = -1
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AlbumStateObservable.removeObserver(this)
    }
}
