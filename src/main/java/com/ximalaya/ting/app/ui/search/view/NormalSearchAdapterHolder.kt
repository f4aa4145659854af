/*
 * Shows one paged search result list backed by a SearchDataHolder from the view model. search()
 * puts the keyword on the adapter, hands it to the holder and then calls loadNext. Observers on
 * the holder's data and load state feed the MediaItemAdapter and its trailing footer, and each
 * observer recomputes displayState from both values. Reaching the list end and retrying after an
 * error both call loadNext. Item clicks are forwarded to the activity, and the started flag is
 * read from dataHolder.
 */
package com.ximalaya.ting.app.ui.search.view

import android.support.v4.media.MediaBrowserCompat
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.app.ui.mediaitem.MediaItemAdapter
import com.ximalaya.ting.app.ui.search.viewmodel.SearchViewModel
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter

class NormalSearchAdapterHolder(
    private val activity: SearchActivity,
    private val dataHolder: SearchViewModel.SearchDataHolder,
    layoutId: Int,
) : ASearchAdapterHolder(), TrailingLoadStateAdapter.OnTrailingListener,
    BaseQuickAdapter.OnItemClickListener<MediaBrowserCompat.MediaItem> {

    private val mAdapter = MediaItemAdapter(layoutId)
    private val mHelper = QuickAdapterHelper.Builder(mAdapter)
        .setTrailingLoadStateAdapter(CommonLoadMoreAdapter().apply {
            setOnLoadMoreListener(this@NormalSearchAdapterHolder)
            // Hides the footer view for the load-complete state.
            showLoadMoreLoadCompleteView = false
        }).build()
    /**
     * Portrait uses a single vertical span, which acts as a plain list. Landscape uses 4 spans
     * with horizontal orientation, which for a GridLayoutManager gives 4 rows that scroll
     * sideways.
     */
    val orientation = if (ScreenUtil.isLandscape())
        LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL
    val spanCount = if (!ScreenUtil.isLandscape()) 1 else 4
    override val layoutManager: GridLayoutManager = GridLayoutManager(activity, spanCount, orientation, false)

    init {
        dataHolder.data.observe(activity) {
            mAdapter.submitList(it)
            updateDisplayState()
        }

        dataHolder.loadState.observe(activity) {
            mHelper.trailingLoadState = it
            updateDisplayState()
        }
        mAdapter.setOnItemClickListener(this)
    }

    private fun updateDisplayState() {
        val loadState = dataHolder.loadState.value
        val data = dataHolder.data.value
        val isDataEmpty = data.isNullOrEmpty()
        // Unlike the chosen list, an empty result in the NotLoading state gives NO_DATA. Loading
        // with items already shown stays SHOWING.
        displayState.value = when {
            loadState is LoadState.Loading && isDataEmpty -> DisplayState.LOADING
            loadState is LoadState.NotLoading && isDataEmpty -> DisplayState.NO_DATA
            loadState is LoadState.Error -> DisplayState.ERROR
            else -> DisplayState.SHOWING
        }
    }

    /**
     * The data is cleared in dataHolder, then the helper's adapter (items plus footer) is told to
     * redraw everything.
     */
    override fun clear() {
        dataHolder.clear()
        adapter.notifyDataSetChanged()
    }

    override val adapter: RecyclerView.Adapter<*>
        get() = mHelper.adapter

    override fun isStarted(): Boolean = dataHolder.isStarted()

    override fun notifyPlayingSource(playingSource: Pair<String, String>?) {
        mAdapter.notifyPlayingSource(playingSource)
    }

    override fun onClick(
        adapter: BaseQuickAdapter<MediaBrowserCompat.MediaItem, *>,
        view: View,
        position: Int
    ) {
        // A position with no item is ignored.
        val mediaItem = adapter.getItem(position) ?: return
        activity.onClickMediaItem(mediaItem)
    }

    /**
     * Retry goes through the same loadNext path as scrolling, so the failed page is requested
     * again.
     */
    override fun onFailRetry() {
        dataHolder.loadNext()
    }

    override fun onLoad() {
        dataHolder.loadNext()
    }

    /**
     * The holder gets the keyword before loadNext, so the first page is fetched for the new
     * keyword.
     */
    override fun search(keyword: String) {
        mAdapter.keyword = keyword
        dataHolder.search(keyword)
        dataHolder.loadNext()
    }
}
