/*
 * Shows a paged grid of one announcer's albums, with the announcer id and name taken from the
 * launching intent. The view model holds the album list, load state and error events. The list
 * feeds the content adapter, the load state drives the trailing footer and the switch between the
 * empty view and the grid, and an error event shows the network error view. The trailing listener
 * asks the model for further pages and picks the retry path from whether the list is empty.
 */
package com.ximalaya.ting.app.ui.announcer

import android.support.v4.media.MediaBrowserCompat
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.widget.decoration.createRecyclerVerticalDecoration
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.app.base.MediaBaseActivity
import com.therouter.router.Route
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/AnnouncerActivity")
class AnnouncerActivity : Hilt_AnnouncerActivity<AnnouncerViewModel>() {
    companion object {
        const val EXTRA_KEY_ANNOUNCER_NAME = "announcer_name"
        const val EXTRA_KEY_ANNOUNCER_ID = "announcer_id"
        private const val TAG = "AnnouncerActivity"
    }

    override fun enableTitleBar(): Boolean = true

    /**
     * A missing name extra is interpolated as the text null.
     */
    override fun getPageTitle(): String = "${intent.getStringExtra(EXTRA_KEY_ANNOUNCER_NAME)}的专辑"

    override fun initBundle() {
        super.initBundle()

        mViewModel.mAnnouncerId.set(intent.getStringExtra(EXTRA_KEY_ANNOUNCER_ID))
        // Loads only when the model holds no albums yet, so content the model already has is not
        // fetched again.
        if (mViewModel.mAlbumContentLiveData.value.isNullOrEmpty()) {
            mViewModel.loadFirstPage()
        }
    }

    override fun initView() {
        rvAlbumList?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            adapter = mAdapterHelper.adapter
            layoutManager = GridLayoutManager(
                this@AnnouncerActivity,
                ListAdaptHelper.SPAN_COUNT_H2_V1
            )

            // 添加分割线
            if (itemDecorationCount < 1) {
                addItemDecoration(createRecyclerVerticalDecoration(context))
            }
        }
    }

    override fun initViewObservable() {
        observeLiveData(mViewModel.mAlbumContentLiveData, ::setupContent)

        mViewModel.mLoadState.observe(this) {
            // A null state maps to None, so the footer shows nothing.
            mAdapterHelper.trailingLoadState = it ?: LoadState.None

            // Visibility follows the album list as it is when the load state changes, so a null or
            // empty list shows the empty layout instead of the grid.
            if (mViewModel.mAlbumContentLiveData.value.isNullOrEmpty()) {
                viewEmptyLayout?.visibility = View.VISIBLE
                rvAlbumList?.visibility = View.GONE
            } else {
                viewEmptyLayout?.visibility = View.GONE
                rvAlbumList?.visibility = View.VISIBLE
            }
        }

        mViewModel.loadErrorPageState.observe(this) {
            showNetWorkErrView()
            setNetWorkErrViewBg(R.color.bg_content_area)
        }
    }

    override fun layoutMode(): Int = if (ScreenUtil.isLandscape()) {
        4
    } else {
        32
    }

    /**
     * A refresh restarts paging from the first page after the base class has handled it.
     */
    override fun refreshData() {
        super.refreshData()
        mViewModel.loadFirstPage()
    }

    override fun onBindLayout(): Int = R.layout.activity_common_album_list

    private fun setupContent(albumList: List<MediaBrowserCompat.MediaItem>?) {
        // 设置数据
        mContentAdapter.submitList(albumList)
    }

    /**
     * The lazy lookups run on first use, which comes after the layout is bound rather than at
     * construction.
     */
    private val viewEmptyLayout by lazy { findViewById<View>(R.id.ll_empty_view) }

    private val rvAlbumList: RecyclerView? by lazy {
        findViewById(
            R.id.rv_album_list
        )
    }

    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {

        override fun onFailRetry() {
            XMLog.d(TAG, "onFailRetry: load onFailRetry")
            // A null list does not count as empty here, so a retry then loads more; only an empty
            // list restarts from the first page.
            if (mViewModel.mAlbumContentLiveData.value?.isEmpty() == true) {
                mViewModel.loadFirstPage()
            } else {
                mViewModel.loadMoreAlbumContent()
            }
        }

        override fun onLoad() {
            XMLog.d(TAG, "load next")
            mViewModel.loadMoreAlbumContent()
        }

        // Only a load in progress blocks another; a null state, None, NotLoading or Error all
        // allow loading.
        override fun isAllowLoading(): Boolean {
            val loadState = mViewModel.mLoadState.value ?: return true
            return when (loadState) {
                is LoadState.Loading -> false
                is LoadState.None -> true
                is LoadState.NotLoading -> true
                is LoadState.Error -> true
            }
        }

    }

    private val mContentAdapter: AnnouncerBindingAdapter = AnnouncerBindingAdapter()

    /**
     * This must stay declared after mTrailingListener, because properties initialize in
     * declaration order and the listener is registered here.
     */
    private val mTrailingLoadStateAdapter: TrailingLoadStateAdapter<CommonLoadMoreAdapter.CustomVH> =
        CommonLoadMoreAdapter().setOnLoadMoreListener(mTrailingListener)

    /**
     * The helper combines the content adapter with the trailing footer; initView installs its
     * adapter on the list, and the load-state observer sets its trailingLoadState.
     */
    private val mAdapterHelper: QuickAdapterHelper =
        QuickAdapterHelper.Builder(mContentAdapter)
            .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
            .build()

}
