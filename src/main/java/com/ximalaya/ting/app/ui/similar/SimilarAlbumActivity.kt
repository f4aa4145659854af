/*
 * Shows a paged grid of albums similar to the one whose id comes in the intent extra. The activity
 * hands that id to SimilarViewModel, whose LiveData feeds the list into SimilarBindingAdapter and
 * the load state into a load-more footer. The footer calls back for further pages or retries. The
 * load-state observer also swaps between list and empty view, and a separate error signal shows
 * the network error view.
 */
package com.ximalaya.ting.app.ui.similar

import com.therouter.router.Route
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiRecommendInfo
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
@Route(path = "/activity/SimilarAlbumActivity")
class SimilarAlbumActivity : Hilt_SimilarAlbumActivity<SimilarViewModel>() {
    companion object {
        private const val TAG = "SimilarAlbumActivity"

        const val EXTRA_KEY_SIMILAR_ALBUM_ID = "similar_album_id"
    }

    override fun onBindLayout(): Int = R.layout.activity_common_album_list

    override fun layoutMode(): Int =
        if (ScreenUtil.isLandscape()) 4 else 32

    override fun getPageTitle(): String = "相似专辑"

    override fun enableTitleBar(): Boolean = true

    override fun initBundle() {
        super.initBundle()
        mViewModel.mAlbumId.set(intent.getStringExtra(EXTRA_KEY_SIMILAR_ALBUM_ID))
        // Loading is skipped when the view model already holds items, such as after a
        // configuration change keeps it, so existing content is reused.
        val isShowLoading = mViewModel.mSimilarContentLiveData.value.isNullOrEmpty()
        if(isShowLoading){
            mViewModel.loadFirstPage()
        }
    }

    private val rvAlbumList: RecyclerView? by lazy {
        findViewById(R.id.rv_album_list)
    }
    private val viewEmptyLayout: View? by lazy {
        findViewById(R.id.ll_empty_view)
    }

    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun onLoad() {
            XMLog.d(TAG, "load next")
            mViewModel.loadMoreAlbumContent()
        }

        // Only an in-flight load blocks another load-more request; null, None, NotLoading and
        // Error all let a page be requested again.
        override fun isAllowLoading(): Boolean =
            when (mViewModel.mLoadState.value) {
                null -> true
                is LoadState.None -> true
                is LoadState.Loading -> false
                is LoadState.NotLoading -> true
                is LoadState.Error -> true
            }

        override fun onFailRetry() {
            XMLog.d(TAG, "onFailRetry: load onFailRetry")
            // An empty list means the first page failed, so retry restarts from page one; a
            // non-empty or null list goes to the else branch and loads the next page.
            if(mViewModel.mSimilarContentLiveData.value?.isEmpty() == true){
                mViewModel.loadFirstPage()
            }else{
                mViewModel.loadMoreAlbumContent()
            }
        }
    }

    private val mContentAdapter = SimilarBindingAdapter()
    private val mTrailingLoadStateAdapter = CommonLoadMoreAdapter()
        .setOnLoadMoreListener(mTrailingListener)
    /**
     * The helper joins the content adapter and load-more footer into the single adapter that
     * initView attaches.
     */
    private val mAdapterHelper = QuickAdapterHelper.Builder(mContentAdapter)
        .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter).build()

    override fun initView() {
        rvAlbumList?.let {
            it.overScrollMode = View.OVER_SCROLL_NEVER
            it.adapter = mAdapterHelper.adapter
            it.layoutManager = GridLayoutManager(this, ListAdaptHelper.SPAN_COUNT_H2_V1, GridLayoutManager.VERTICAL, false)
            // 设置分割线
            if (it.itemDecorationCount < 1) {
                it.addItemDecoration(
                    createRecyclerVerticalDecoration(
                        it.context,
                    )
                )
            }
        }
    }

    override fun initViewObservable() {
        observeLiveData(mViewModel.mSimilarContentLiveData, ::setupContent)
        // Visibility follows load-state changes, not list changes; a null or empty list shows the
        // empty view.
        mViewModel.mLoadState.observe(this){
            mAdapterHelper.trailingLoadState = it

            if(mViewModel.mSimilarContentLiveData.value.isNullOrEmpty()){
                viewEmptyLayout?.visibility = View.VISIBLE
                rvAlbumList?.visibility = View.GONE
            }else{
                viewEmptyLayout?.visibility = View.GONE
                rvAlbumList?.visibility = View.VISIBLE
            }
        }
        // Any emission, whatever its value, shows the network error view on the content-area
        // background.
        mViewModel.loadErrorPageState.observe(this){
            showNetWorkErrView()
            setNetWorkErrViewBg(R.color.bg_content_area)
        }
    }

    private fun setupContent(it: List<SmartApiRecommendInfo>?) {
        mContentAdapter.submitList(it)
    }

    /**
     * Refresh always reloads from page one, unlike initBundle, which skips loading when content
     * exists.
     */
    override fun refreshData() {
        super.refreshData()
        mViewModel.loadFirstPage()
    }
}
