/*
 * Shows a category screen with a list of tab names and a paged grid of albums, both driven by the
 * view model. initBundle decodes the category_data argument into the tab list and the selected
 * tab's albums. initViewObservable reloads the first page whenever the tab list emits, and it
 * passes every load state to the trailing footer. Tapping a name asks the view model to switch
 * content. Reaching the footer loads the next page, and tapping an album opens album detail and
 * sends a trace event.
 */
package com.ximalaya.ting.app.ui.category.top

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
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.category.CategoryDetailBindingAdapter
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.CategoryNameAdapter
import com.ximalaya.ting.app.ui.main.common.model.module.TopPageModule
import com.ximalaya.ting.app.ui.main.common.model.module.TopPageTab
import com.ximalaya.ting.app.widget.decoration.createRecyclerVerticalDecoration
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.navigate
import app.trace.TraceManager2
import com.ximalaya.ting.base.view.BaseMvvmFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMvvmFragment::class)
class VipCategoryFragment : Hilt_VipCategoryFragment<VipCategoryViewModel>() {

    /**
     * Navigation happens first, so a failure while tracing cannot stop the user from reaching the
     * detail page.
     */
    private val mContentAdapter = CategoryDetailBindingAdapter().apply {
        setOnItemClickListener { adapter, view, position ->
            navigate("/album/detail") {
                withString("album_media_id", adapter.getItem(position)?.mediaId)
            }

            // Reading the tab name uses mTabPosition without a bounds check, so any exception here
            // is caught and only printed.
            try {
                val builder = TraceManager2.EventBuilder()
                builder.click(61741, null, null)
                builder.putProperty(
                    "album_sec_Classification",
                    mViewModel.mCategoryTabListLiveData.value?.get(mViewModel.mTabPosition)?.displayName)
                builder.putProperty("albumId", adapter.getItem(position)?.mediaId)
                builder.putProperty("currPage", "详情页")
                builder.send()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun onFailRetry() {
            XMLog.d(TAG, "onFailRetry: load onFailRetry")
            // A retry reloads from the first page, not the page that failed.
            mViewModel.loadFirstPage()
        }

        // This blocks a second next-page request only while a load is in progress.
        override fun isAllowLoading(): Boolean {
            return when (mViewModel.mLoadState.value) {
                is LoadState.Loading -> false
                is LoadState.None -> true
                is LoadState.NotLoading -> true
                is LoadState.Error -> true
                // A null state means no state has been posted yet, so loading is allowed.
                null -> true
            }
        }

        override fun onLoad() {
            XMLog.d(TAG, "load next")
            mViewModel.loadMoreCategoryContent()
        }
    }

    /**
     * Property initializers run in declaration order, so these lines must stay below the adapters
     * and listener they wrap.
     */
    private val mTrailingLoadStateAdapter = CommonLoadMoreAdapter().setOnLoadMoreListener(mTrailingListener)

    private val mAdapterHelper = QuickAdapterHelper.Builder(mContentAdapter)
        .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
        .build()

    /**
     * The view is looked up on first access and then cached by lazy.
     */
    private val rvCategoryName by lazy {
        findViewById<RecyclerView>(R.id.rv_category_name)
    }

    private val rvCategoryContent by lazy {
        findViewById<RecyclerView>(R.id.rv_category_content)
    }

    fun setCategoryContent(mediaItemList: List<MediaBrowserCompat.MediaItem>) {
        mContentAdapter.submitList(mediaItemList)
    }

    override fun initBundle() {
        super.initBundle()

        // A missing or undecodable argument leaves argumentData null and only logs an error.
        val argumentData = arguments?.getString("category_data")?.let {
            it.fromJson<TopPageModule>(object : TypeToken<TopPageModule>() {}.type)
        }

        if (argumentData != null) {
            mViewModel.mCategoryTabListLiveData.setValue(argumentData.tabList)
            // If selectedTab or its albumList is null, the content LiveData is set to null.
            mViewModel.mCategoryContentLiveData.value = argumentData.selectedTab?.albumList?.map {
                it.convertToMediaItem()
            }.let {
                it?.toMutableList()
            }
        } else {
            XMLog.e(TAG, "initBundle: argument data is empty!")
        }

    }

    override fun initView(mView: View) {
        rvCategoryName?.apply {
            adapter = CategoryNameAdapter().apply {
                // Tabs without a displayName are dropped, so this list can be shorter than the tab
                // list that click positions index into.
                val categoryListNotNull = mViewModel.mCategoryTabListLiveData.value?.mapNotNullTo(mutableListOf(), TopPageTab::displayName)
                submitList(categoryListNotNull)

                setOnItemClickListener(object:CategoryNameAdapter.ItemClickListener{
                    override fun onItemClick(position: Int) {
                        mViewModel.refreshContentWhenTabChange(position)
                        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 200)
                        val builder = TraceManager2.EventBuilder()
                        builder.click(61743, null, null)
                        builder.putProperty("album_sec_Classification", mViewModel.mCategoryTabListLiveData.value?.get(position)?.displayName)
                        builder.putProperty("currPage", "频道页")
                        builder.send()
                    }
                })
            }
            layoutManager = LinearLayoutManager(requireContext(), ListAdaptHelper.ORIENTATION_LANDxV_PORTxH, false)

            // initView can run again on the same RecyclerView, so this guard keeps it at a single
            // spacer. The divider is transparent and only adds a gap.
            if (itemDecorationCount < 1) {
                addItemDecoration(MaterialDividerItemDecoration(requireContext(), ListAdaptHelper.ORIENTATION_LANDxV_PORTxH).apply {
                    dividerThickness = resources.getDimension(com.ximalaya.ting.base.R.dimen.px_32).toInt()
                    dividerColor = ContextCompat.getColor(context, R.color.transparent)
                })
            }
        }

        rvCategoryContent?.apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // The helper's adapter puts the load-more footer after the album items.
            adapter = mAdapterHelper.adapter
            layoutManager = GridLayoutManager(requireContext(), ListAdaptHelper.SPAN_COUNT_H2_V1, RecyclerView.VERTICAL, false)
            if (itemDecorationCount < 1) {
                addItemDecoration(createRecyclerVerticalDecoration(context))
            }
        }

    }

    override fun initViewObservable() {
        // Each new content list replaces the whole grid through submitList.
        observeLiveData(mViewModel.mCategoryContentLiveData, ::setCategoryContent)
        // Any emission of the tab list, including the one set in initBundle, triggers a reload of
        // the first page.
        observeLiveData(mViewModel.mCategoryTabListLiveData) {
            mViewModel.loadFirstPage()
        }
        // Mirroring the state updates the footer view and feeds the isAllowLoading check above.
        mViewModel.mLoadState.observe(this) {
            mAdapterHelper.trailingLoadState = it
        }
        // Every emission shows the network error view, whatever value it carries.
        mViewModel.loadErrorPageState.observe(this) {
            showNetWorkErrView()
            setNetWorkErrViewBg(com.ximalaya.ting.app.R.color.bg_content_area)
        }
    }

    override fun onBindHorizontalLayout(): Int {
        return R.layout.fragment_category_common_h
    }

    override fun onBindPortraitLayout(): Int {
        return R.layout.fragment_category_common_v
    }

    override fun refreshData() {
        super.refreshData()
        // A refresh discards paging progress and starts again from the first page.
        mViewModel.loadFirstPage()
    }

    companion object {
        private const val TAG = "VipCategoryFragment"
    }

}
