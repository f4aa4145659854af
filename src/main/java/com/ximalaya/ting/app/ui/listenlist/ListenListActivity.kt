/*
 * Shows a paged grid of media items for one listening list, chosen by the column id, title and
 * content type passed in the intent. initBundle reads these extras and logs a page view. It then
 * sets up the view model and starts the first page load if no content is held yet. initView
 * attaches the combined content-and-footer adapter to the grid. initViewObservable feeds the view
 * model's content list to the content adapter and its load state to the load-more footer, whose
 * listener asks the view model for further pages or retries.
 */
package com.ximalaya.ting.app.ui.listenlist

import com.therouter.router.Route
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.widget.decoration.createRecyclerVerticalDecoration
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.navigate
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/ListenListActivity")
class ListenListActivity : Hilt_ListenListActivity<ListenListViewModel>() {

    companion object {

        private const val TAG = "ListenListActivity"

        const val EXTRA_KEY_COLUMN_ID = "column_id"

        const val EXTRA_KEY_PAGE_TITLE = "page_title"

        const val EXTRA_KEY_CONTENT_TYPE = "content_type"
    }


    private val rvAlbumList: RecyclerView? by lazy {
        findViewById(R.id.rv_album_list)
    }

    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        // The footer may request a page only while no load is running; a null state counts as
        // allowed.
        override fun isAllowLoading(): Boolean = mViewModel.mLoadState.value?.let {
            when (it) {
                is LoadState.Loading -> false
                is LoadState.Error -> true
                is LoadState.None -> true
                is LoadState.NotLoading -> true
            }
        } ?: true

        override fun onFailRetry() {
            XMLog.d(TAG, "onFailRetry: load onFailRetry")
            // A null or empty content list means the first page itself failed, so retrying
            // restarts from page one.
            if (mViewModel.mContentLiveData.value.isNullOrEmpty()) {
                mViewModel.loadFirstPage()
            } else {
                mViewModel.loadMoreListenContent()
            }
        }

        override fun onLoad() {
            XMLog.d(TAG, "load next")
            mViewModel.loadMoreListenContent()
        }
    }

    private val mContentAdapter = ListenListContentAdapter()

    /**
     * The footer shown after the content; it calls mTrailingListener for next-page loads and
     * retries.
     */
    private val mTrailingLoadStateAdapter =
        CommonLoadMoreAdapter().setOnLoadMoreListener(mTrailingListener)

    /**
     * Joins the content adapter and footer into the one adapter that initView sets on the
     * RecyclerView.
     */
    private val mAdapterHelper =
        QuickAdapterHelper.Builder(mContentAdapter).setTrailingLoadStateAdapter(mTrailingLoadStateAdapter).build()


    /**
     * 显示专辑内容
     */
    fun setupContent(mediaItemList: List<android.support.v4.media.MediaBrowserCompat.MediaItem>?) {
        // Runs on every change of mContentLiveData, registered in initViewObservable.
        mContentAdapter.submitList(mediaItemList)
    }


    override fun getPageTitle(): String =
        intent.getStringExtra(EXTRA_KEY_PAGE_TITLE).orEmpty()

    override fun onBindLayout(): Int = R.layout.activity_common_album_list

    override fun initBundle() {
        super.initBundle()
        XMLog.d(TAG, "initBundle: ${intent.getStringExtra(EXTRA_KEY_COLUMN_ID)}")
        val columnId = intent.getStringExtra(EXTRA_KEY_COLUMN_ID).orEmpty()
        val contentType = intent.getStringExtra(EXTRA_KEY_CONTENT_TYPE)
        TraceManager2.EventBuilder().let {
                it.pageView(61652, "ListeninglistPage", null)
                it.putProperty("listeningListId", "$columnId")
                it.putProperty("listeningTitle", intent.getStringExtra(EXTRA_KEY_PAGE_TITLE))
                // Maps the content type to the tracked value: "TRACK" gives "2", "ALBUM" gives
                // "1", and anything else, including null, gives "0".
                it.putProperty("listeningListType", if (contentType == "TRACK") "2" else  if (contentType == "ALBUM") "1" else "0")
                it.putProperty("currPage", "ListeninglistPage")
            }

        // With an empty column id no load is started here and the view model is not configured.
        if (columnId.isEmpty()) {
            XMLog.e(TAG, "contentId is invalid or empty, contentId = $columnId")
        } else {
            // An unrecognised type only logs an error; isTrackListenList keeps whatever value the
            // view model already holds, and the column id is still set and loading still goes
            // ahead.
            if (contentType == "TRACK") {
                mViewModel.isTrackListenList = true
            } else if(contentType == "ALBUM") {
                mViewModel.isTrackListenList = false
            } else {
                XMLog.e(TAG, "listen list content type error: $contentType")
            }

            mViewModel.mColumnId.set(columnId)

            // Content already held in the view model is not fetched again.
            if (mViewModel.mContentLiveData.value.isNullOrEmpty()) {
                mViewModel.loadFirstPage()
            }
        }
        // This listener is registered even when the column id is empty, and it captures the
        // columnId read above.
        mContentAdapter.setOnItemClickListener(object : ListenListClickListener {
            override fun onClick(mediaId: String, type: String) {
                NetUtil.checkNetToast()
                TraceManager2.EventBuilder().let {
                        it.click(61655, null, null)
                        it.putProperty("listeningListId", "$columnId")
                        it.putProperty("listeningTitle", intent.getStringExtra(EXTRA_KEY_PAGE_TITLE))
                        it.putProperty("listeningListType", "$type")
                        it.putProperty("contentId", "$mediaId")
                        it.putProperty("currPage", "ListeninglistPage")
                }
                // Only type "2" opens the player; the adapter then plays or toggles the track
                // itself. Other types are only tracked.
                if (type == "2") {
                    navigate("/player/main")
                }
            }
        })
    }

    override fun initView() {
        rvAlbumList?.apply {
            adapter = mAdapterHelper.adapter
            // The grid is built with this span count in both orientations; portrait changes only
            // the span of the last position.
            val landscapeSpanCount = ListAdaptHelper.SPAN_COUNT_H2_V1
            layoutManager = object : GridLayoutManager(this@ListenListActivity, landscapeSpanCount, RecyclerView.VERTICAL, false) {

                init {
                    // 竖屏时最后一项占满一行
                    if (!ScreenUtil.isLandscape()) {
                        spanSizeLookup = object : SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // itemCount counts the combined adapter, so the last position may
                                // be the load-more footer. For example, if the span count were 2
                                // and there were 3 positions, 0 and 1 would share a row and 2
                                // would fill the next.
                                return if (position == itemCount - 1) {
                                    spanCount
                                } else {
                                    1
                                }
                            }
                        }
                    }
                }
            }
            // This guard keeps the spacing decoration from being added a second time if initView
            // runs again on the same RecyclerView.
            if (this.itemDecorationCount < 1) addItemDecoration(createRecyclerVerticalDecoration(context))
        }
    }

    override fun initViewObservable() {
        observeLiveData(this, mViewModel.mContentLiveData, ::setupContent)

        mViewModel.mLoadState.observe(this) {
            // The !! throws if the view model posts a null load state.
            mAdapterHelper.trailingLoadState = it!!
        }
    }

    override fun enableTitleBar(): Boolean = true

    override fun layoutMode(): Int {
        return if (ScreenUtil.isLandscape()) 4
        else 32
    }
}
