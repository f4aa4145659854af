/*
 * Shows a category screen with a row of tag names and a paged album grid. initBundle seeds the
 * view model's tab and content LiveData from a JSON argument, and initView builds both lists from
 * that state. initViewObservable then routes content into setCategoryContent and load state into
 * the load-more footer. Tapping a tag or reaching the list end asks the view model for data, which
 * comes back through the same LiveData.
 */
package com.ximalaya.ting.app.ui.category.panoramic

import android.support.v4.media.MediaBrowserCompat
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.gson.reflect.TypeToken
import app.trace.TraceManager2
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.category.CategoryDetailBindingAdapter
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.CategoryNameAdapter
import com.ximalaya.ting.app.ui.main.common.model.module.PanoramicCategoryModule
import com.ximalaya.ting.app.widget.decoration.createRecyclerVerticalDecoration
import com.ximalaya.ting.base.R.dimen
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.visible
import com.ximalaya.ting.base.view.BaseMvvmFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMvvmFragment::class)
class PanoramicCategoryFragment : Hilt_PanoramicCategoryFragment<PanoramicCategoryViewModel>() {

    companion object {
        private const val TAG = "VipCategoryFragment"
    }

    /**
     * Each view is looked up once on first access and may be null if the current layout lacks that
     * id, so every use is null-safe.
     */
    private val rvCategoryName: RecyclerView? by lazy { findViewById(R.id.rv_category_name) }
    private val rvCategoryContent: RecyclerView? by lazy { findViewById(R.id.rv_category_content) }
    private val llEmptyView: View? by lazy { findViewById(R.id.ll_empty_view) }

    /**
     * Reaching the end loads the next page, while a retry after failure restarts from the first
     * page instead of repeating the next-page request.
     */
    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun onLoad() {
            XMLog.d(TAG, "load next")
            mViewModel.loadMoreCategoryContent()
        }

        override fun onFailRetry() {
            XMLog.d(TAG, "onFailRetry: load onFailRetry")
            mViewModel.loadFirstPage()
        }

        // Blocks requests only while one is in flight; before any state is emitted the null case
        // returns true, so loading is allowed.
        override fun isAllowLoading(): Boolean = when (mViewModel.mLoadState.value ?: return true) {
            is LoadState.Loading -> false
            is LoadState.None, is LoadState.NotLoading, is LoadState.Error -> true
        }
    }
    private val mContentAdapter = CategoryDetailBindingAdapter().apply {
        // Opens the album detail route with the tapped item's media id, passing null if no item is
        // found at that position.
        setOnItemClickListener { adapter, _, position ->
            navigate("/album/detail") {
                withString(
                    "album_media_id",
                    adapter.getItem(position)?.mediaId
                )
            }
        }
    }
    private val mTrailingLoadStateAdapter = CommonLoadMoreAdapter().setOnLoadMoreListener(mTrailingListener)
    /**
     * The helper places the footer after the content adapter, so the grid must be given
     * mAdapterHelper.adapter rather than mContentAdapter for the footer to appear.
     */
    private val mAdapterHelper = QuickAdapterHelper.Builder(mContentAdapter)
        .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
        .build()

    override fun onBindHorizontalLayout(): Int = R.layout.fragment_category_common_h

    override fun onBindPortraitLayout(): Int = R.layout.fragment_category_common_v

    override fun initBundle() {
        super.initBundle()
        val data = arguments?.getString("category_data")
            ?.fromJson<PanoramicCategoryModule>(object : TypeToken<PanoramicCategoryModule>() {}.type)
        // If the argument is absent, data is null, the view model is left untouched and only an
        // error is logged.
        if (data != null) {
            mViewModel.mCategoryTabListLiveData.value = data.tagList
            // Albums are converted to media items, the type that setCategoryContent and the
            // content adapter take.
            mViewModel.mCategoryContentLiveData.value = data.albumList?.map { it.convertToMediaItem() }?.toMutableList()
        }
        if (data == null) {
            XMLog.e(TAG, "initBundle: argument data is empty!")
        }
    }

    override fun initView(mView: View) {
        rvCategoryName?.run {
            val categoryNameAdapter = CategoryNameAdapter()
            // Names are read once from the current value, so the tab list must already be filled,
            // and later changes do not reach this adapter; tags with a null name are dropped.
            categoryNameAdapter.submitList(mViewModel.mCategoryTabListLiveData.value?.mapNotNull { data -> data.name })
            categoryNameAdapter.setOnItemClickListener(object : CategoryNameAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    mViewModel.refreshContentWhenTabChange(position)
                    (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 200)
                    TraceManager2.EventBuilder().click(61743, null, null)
                        .putProperty("album_sec_Classification", mViewModel.mCategoryTabListLiveData.value?.get(position)?.name)
                        .putProperty("currPage", "\u9891\u9053\u9875").send()
                }
            })
            adapter = categoryNameAdapter
            layoutManager = LinearLayoutManager(requireContext(), ListAdaptHelper.ORIENTATION_LANDxV_PORTxH, false)
            // Adds the spacer only if no decoration is attached yet, so repeated setup does not
            // stack spacing.
            if (itemDecorationCount < 1) {
                val decoration = MaterialDividerItemDecoration(requireContext(), ListAdaptHelper.ORIENTATION_LANDxV_PORTxH)
                decoration.dividerThickness = resources.getDimension(dimen.px_32).toInt()
                decoration.dividerColor = ContextCompat.getColor(context, R.color.transparent)
                addItemDecoration(decoration)
            }
        }
        rvCategoryContent?.run {
            overScrollMode = View.OVER_SCROLL_NEVER
            adapter = mAdapterHelper.adapter
            layoutManager = GridLayoutManager(requireContext(), ListAdaptHelper.SPAN_COUNT_H2_V1, RecyclerView.VERTICAL, false)
            if (itemDecorationCount < 1) {
                addItemDecoration(createRecyclerVerticalDecoration(context))
            }
        }
    }

    /**
     * A null or empty list hides the grid and shows the empty view, and any item reverses that.
     * The list is submitted in both cases, so an empty result still replaces the old items.
     */
    fun setCategoryContent(mediaItemList: List<MediaBrowserCompat.MediaItem>?) {
        if (mediaItemList.isNullOrEmpty()) {
            rvCategoryContent?.gone()
            llEmptyView?.visible()
        } else {
            rvCategoryContent?.visible()
            llEmptyView?.gone()
        }
        mContentAdapter.submitList(mediaItemList)
    }

    override fun initViewObservable() {
        observeLiveData(mViewModel.mCategoryContentLiveData, ::setCategoryContent)
        // Any emission of the tab list triggers a first-page load, including the value set in
        // initBundle.
        observeLiveData(mViewModel.mCategoryTabListLiveData) {
            mViewModel.loadFirstPage()
        }
        mViewModel.mLoadState.observe(this) { state ->
            mAdapterHelper.trailingLoadState = state!!
        }
        // The emitted value is ignored; any emission switches to the network error view.
        mViewModel.loadErrorPageState.observe(this) {

            showNetWorkErrView()
            setNetWorkErrViewBg(R.color.bg_content_area)

        }
    }

    override fun refreshData() {
        super.refreshData()
        mViewModel.loadFirstPage()
    }

}
