/*
 * Shows a grid of album items for one column and pages more in through a trailing load-more
 * footer. initBundle reads the column id from the intent, stores it in the view model and asks for
 * the first page only when no items are held yet. initViewObservable feeds the view model's album
 * list into the content adapter and its load state into the footer, and switches to a full-page
 * error view on load failure. Footer callbacks request the next page, or the first page again when
 * a retry happens with an empty list, and tapping an item opens album detail with its media id.
 */
package com.ximalaya.ting.app.ui.panoramic

import com.therouter.router.Route
import android.support.v4.media.MediaBrowserCompat.MediaItem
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
import com.ximalaya.ting.common.utils.ext.navigate
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(MediaBaseActivity::class)
@Route(path = "/activity/PanoramicActivity")
class PanoramicActivity : Hilt_PanoramicActivity<PanoramicViewModel>() {

    /**
     * Called with every list the album LiveData emits; submitList replaces what the adapter shows
     * with that list.
     */
    private fun setupContent(albumList: List<MediaItem>?) {
        mContentAdapter.submitList(albumList)
    }

    private val rvAlbumList by lazy {
        findViewById<RecyclerView>(R.id.rv_album_list)
    }

    // TrailingLoadStateAdapter 监听器
    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        // The footer asks this before calling onLoad; only a Loading state returns false, so a
        // request already in flight is not started again, and the else branch lets any other state
        // load.
        override fun isAllowLoading(): Boolean {
            // 正在加载中...不回调load
            return when (mViewModel.mLoadState.getValue()) {
                is LoadState.Loading -> false
                is LoadState.None,
                is LoadState.NotLoading,
                is LoadState.Error -> true
                else -> true
            }
        }

        // An empty list means the first page itself failed, so page one is requested again; a null
        // list makes the comparison false and falls through to loading the next page.
        override fun onFailRetry() {
            // 失败重试
            XMLog.d(TAG, "onFailRetry: load onFailRetry")
            // 如果是第一次加载就错误了，那就走第一页数据加载
            if (mViewModel.mAlbumContentLiveData.getValue()?.isEmpty() == true) {
                // list为空
                mViewModel.loadFirstPage()
            } else {
                mViewModel.loadMorePanoramicContent()
            }
        }

        // Reached only after isAllowLoading allowed it.
        override fun onLoad() {
            XMLog.d(TAG, "load next")
            mViewModel.loadMorePanoramicContent()
        }
    }

    private val mContentAdapter = PanoramicDetailBindingAdapter()

    /**
     * Property initializers run top to bottom, so mTrailingListener, mContentAdapter and this
     * adapter must stay declared above mAdapterHelper, which reads them when it is built.
     */
    private val mTrailingLoadStateAdapter: TrailingLoadStateAdapter<CommonLoadMoreAdapter.CustomVH> =
        CommonLoadMoreAdapter().setOnLoadMoreListener(mTrailingListener)

    // 自定义的 QuickAdapterHelper
    private val mAdapterHelper: QuickAdapterHelper =
        QuickAdapterHelper.Builder(mContentAdapter)
            // 通过 TrailingLoadStateAdapter，可设置加载更多布局
            .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
            .build()

    /**
     * Intent extra keys read by initBundle and getPageTitle; callers must put the column id and
     * title under these names.
     */
    companion object {
        private const val TAG = "PanoramicActivity"
        const val EXTRA_KEY_COLUMN_ID = "column_id"
        const val EXTRA_KEY_PANORAMIC_TITLE = "title"
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_common_album_list
    }

    override fun enableTitleBar(): Boolean {
        return true
    }

    /**
     * A missing title extra gives an empty title rather than null.
     */
    override fun getPageTitle(): String {
        return intent.getStringExtra(EXTRA_KEY_PANORAMIC_TITLE) ?: ""
    }

    /**
     * The column id may be null when the extra is absent; it is stored before loadFirstPage so the
     * request can use it, and a view model that already holds items keeps them instead of fetching
     * page one again.
     */
    override fun initBundle() {
        super.initBundle()
        val columnId = intent.getStringExtra(EXTRA_KEY_COLUMN_ID)
        mViewModel.mColumnId.set(columnId)
        if (mViewModel.mAlbumContentLiveData.getValue().isNullOrEmpty()) {
            mViewModel.loadFirstPage()
        }
    }

    override fun initListener() {
        super.initListener()
        // getItem can return null, in which case a null media id is passed to the album detail
        // route.
        mContentAdapter.setOnItemClickListener { adapter, _, position ->
            navigate("/album/detail") {
                withString(
                    "album_media_id",
                    adapter.getItem(position)?.mediaId
                )
            }
        }
    }

    override fun initView() {
        rvAlbumList?.let {
            it.adapter = mAdapterHelper.adapter
            it.layoutManager = GridLayoutManager(
                this,
                ListAdaptHelper.SPAN_COUNT_H2_V1,
                RecyclerView.VERTICAL,
                false
            )
            // Guards against stacking the same spacing twice if initView runs again on this
            // RecyclerView.
            if (0 < it.itemDecorationCount) {
                // 已经添加过间距了
            } else {
                // 添加列表间距
                it.addItemDecoration(createRecyclerVerticalDecoration(it.context))
            }
        }
    }

    override fun initViewObservable() {
        observeLiveData(mViewModel.mAlbumContentLiveData, ::setupContent)
        mViewModel.mLoadState.observe(this) { state ->
            mAdapterHelper.trailingLoadState = state
        }
        // The footer is reset to None so it stops showing loading or error while the full-page
        // network error view is shown.
        mViewModel.loadErrorPageState.observe(this) {
            mAdapterHelper.trailingLoadState = LoadState.None
            showNetWorkErrView()
        }
    }

    /**
     * Landscape gives 4 and any other orientation 32; the value goes to the base activity.
     */
    override fun layoutMode(): Int {
        return if (ScreenUtil.isLandscape()) {
            4
        } else {
            32
        }
    }

    /**
     * A refresh always restarts from the first page after the base refresh runs.
     */
    override fun refreshData() {
        super.refreshData()
        mViewModel.loadFirstPage()
    }

}
