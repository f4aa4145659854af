/*
 * Shows the "chosen" search cards for the search screen. search() stores the keyword on the
 * adapter, asks the view model to run chosenSearch and marks the holder started. The view model's
 * result and load-state LiveData are observed with the activity as lifecycle owner. Each emission
 * updates either the card list or the trailing load-more footer, then recomputes displayState from
 * both current values. A retry after failure reruns the stored keyword, while onLoad is empty and
 * isAllowLoading returns false.
 */
package com.ximalaya.ting.app.ui.search.view

import android.support.v4.media.MediaBrowserCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.app.ui.search.model.ChosenSearchCard
import com.ximalaya.ting.app.ui.search.viewmodel.SearchViewModel
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter

class ChosenSearchAdapterHolder(
    val activity: SearchActivity,
    val viewModel: SearchViewModel,
    onClickMediaItem: (MediaBrowserCompat.MediaItem) -> Unit,
    onPlayPauseMediaItem: (MediaBrowserCompat.MediaItem, Boolean) -> Unit
) : ASearchAdapterHolder(), TrailingLoadStateAdapter.OnTrailingListener {

    /**
     * True only from search() until clear(), and reported by isStarted.
     */
    private var started = false

    private val mAdapter = ChosenSearchAdapter(onClickMediaItem, onPlayPauseMediaItem)
    private val mHelper = QuickAdapterHelper.Builder(mAdapter)
        .setTrailingLoadStateAdapter(CommonLoadMoreAdapter().setOnLoadMoreListener(this))
        .build()

    /**
     * Landscape scrolls horizontally and portrait vertically; the choice is made once, when the
     * holder is constructed.
     */
    override val layoutManager: LinearLayoutManager = LinearLayoutManager(
        activity,
        if (ScreenUtil.isLandscape())
            LinearLayoutManager.HORIZONTAL
        else LinearLayoutManager.VERTICAL,
        false
    )

    /**
     * A null result is turned into an empty list, so the adapter drops the old cards instead of
     * keeping them.
     */
    private fun setData(data: List<ChosenSearchCard>?) {
        if (data == null) mAdapter.submitList(emptyList()) else mAdapter.submitList(data);
    }

    /**
     * Both observers call updateDisplayState because the display depends on both LiveData values,
     * whichever of them changed last.
     */
    init {
        viewModel.chosenSearchResult.observe(activity) {
            setData(it)
            updateDisplayState()
        }
        viewModel.chosenSearchState.observe(activity) {
            mHelper.trailingLoadState = it
            updateDisplayState()
        }
    }

    private fun updateDisplayState() {
        val loadState = viewModel.chosenSearchState.value
        val data = viewModel.chosenSearchResult.value
        val isDataEmpty = data.isNullOrEmpty();
        // Loading with no cards gives LOADING, but Loading with cards gives SHOWING, so the footer
        // shows progress below the list. Error gives ERROR even when cards exist.
        displayState.value = when {
            loadState is LoadState.Loading && isDataEmpty -> DisplayState.LOADING
            loadState is LoadState.None && isDataEmpty -> DisplayState.NO_DATA
            loadState is LoadState.Error -> DisplayState.ERROR
            else -> DisplayState.SHOWING
        }
    }

    override fun isAllowLoading(): Boolean = false

    /**
     * Only the adapter is emptied; the view model's chosenSearchResult keeps its last value.
     */
    override fun clear() {
        mAdapter.submitList(emptyList())
        started = false
    }

    override val adapter: RecyclerView.Adapter<*>
        get() = mHelper.adapter

    override fun isStarted(): Boolean = started

    override fun notifyPlayingSource(playingSource: Pair<String, String>?) {
        mAdapter.notifyPlayingSource(playingSource)
    }

    /**
     * Uses the keyword saved by search(); a null or blank keyword sends no request.
     */
    override fun onFailRetry() {
        mAdapter.keyword?.let {
            if (it.isNotBlank()) viewModel.chosenSearch(it)
        }
    }

    override fun onLoad() {

    }

    override fun search(keyword: String) {
        mAdapter.keyword = keyword
        viewModel.chosenSearch(keyword)
        started = true
    }
}
