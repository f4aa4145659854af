/*
 * Shows the albums of one card as a paged grid with a load-more footer. initBundle stores the card
 * id from the intent and asks for the first page if no content is held yet. initView attaches the
 * combined adapter from QuickAdapterHelper, which joins the content adapter and the trailing
 * footer adapter. initViewObservable feeds the view model's album list to the content adapter and
 * its LoadState to the footer. The footer calls back through mTrailingListener to load the next
 * page or retry.
 */
package com.ximalaya.ting.app.ui.card

import android.support.v4.media.MediaBrowserCompat
import com.therouter.router.Route
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.widget.decoration.createRecyclerVerticalDecoration
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/CardDetailActivity")
class CardDetailActivity: Hilt_CardDetailActivity<CardDetailViewModel>() {

    companion object {
        const val EXTRA_KEY_CARD_ID = "card_id"
        const val EXTRA_KEY_CARD_TITLE = "card_title"
        private const val TAG = "CardDetailActivity"
    }

    private val rvAlbumList by lazy {
        findViewById<RecyclerView>(R.id.rv_album_list)
    }

    /**
     * Footer callbacks: onLoad asks the view model for the next page, and onFailRetry repeats
     * whichever request fits the current list.
     */
    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {

        override fun onLoad() {
            XMLog.d(TAG, "load next")
            mViewModel.loadMoreAlbumContent()
        }

        override fun onFailRetry() {
            XMLog.d(TAG, "onFailRetry: load onFailRetry")
            // An empty or not yet loaded list restarts from the first page; otherwise the next
            // page is retried.
            if (mViewModel.mAlbumContentLiveData.value.isNullOrEmpty()) {
                mViewModel.loadFirstPage()
            } else {
                mViewModel.loadMoreAlbumContent()
            }
        }

        // Only a load in progress blocks a new request. A null state, meaning nothing has been
        // posted yet, allows loading, as do NotLoading, None and Error.
        override fun isAllowLoading(): Boolean {
            return mViewModel.mLoadState.value?.let {
                when (it) {
                    is LoadState.Loading -> false
                    is LoadState.NotLoading -> true
                    LoadState.None -> true
                    is LoadState.Error -> true
                }
            } ?: true
        }

    }

    private val mContentAdapter = CardDetailContentAdapter()

    private val mTrailingLoadStateAdapter = CommonLoadMoreAdapter().setOnLoadMoreListener(mTrailingListener)

    /**
     * The helper puts the footer after the content rows, and mAdapterHelper.adapter is the joined
     * adapter given to the RecyclerView.
     */
    private val mAdapterHelper = QuickAdapterHelper.Builder(mContentAdapter)
        .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
        .build()

    private fun setupContent(mediaItemList: List<MediaBrowserCompat.MediaItem>?) {
        mContentAdapter.submitList(mediaItemList)
    }

    override fun onBindLayout(): Int = R.layout.activity_common_album_list

    /**
     * A missing title extra gives an empty page title.
     */
    override fun getPageTitle(): String = intent.getStringExtra(EXTRA_KEY_CARD_TITLE).orEmpty()

    override fun layoutMode(): Int = when {
        ScreenUtil.isLandscape() -> 4
        else -> 32
    }

    override fun enableTitleBar(): Boolean = true

    override fun initBundle() {
        super.initBundle()
        mViewModel.mCardId.set(intent.getStringExtra(EXTRA_KEY_CARD_ID))
        // The card id is stored before this check. The first page is requested only while the view
        // model holds no content, so an existing list is not loaded again.
        if (mViewModel.mAlbumContentLiveData.value.isNullOrEmpty()) {
            mViewModel.loadFirstPage()
        }
    }

    override fun initView() {
        rvAlbumList?.let {
            it.adapter = mAdapterHelper.adapter
            // The grid scrolls vertically, is not reversed and uses ListAdaptHelper's span count.
            it.layoutManager = GridLayoutManager(this, ListAdaptHelper.SPAN_COUNT_H2_V1, RecyclerView.VERTICAL, false)
            // The count check keeps a second decoration from being added when initView runs again
            // on the same RecyclerView.
            if (it.itemDecorationCount < 1) {
                it.addItemDecoration(createRecyclerVerticalDecoration(
                    context = it.context
                ))
            }
        }
    }

    override fun initViewObservable() {
        observeLiveData(mViewModel.mAlbumContentLiveData, ::setupContent)
        // Each posted state goes to the footer, whose later taps and scroll triggers come back
        // through mTrailingListener.
        mViewModel.mLoadState.observe(this) {
            mAdapterHelper.trailingLoadState = it
        }
    }
}
