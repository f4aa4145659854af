/*
 * Shows a category's tag names in one list and the selected tag's media items in a grid that loads
 * more pages as it is scrolled. The tag list comes from the JSON fragment argument and is stored
 * in the view model. Observing that tag list starts the first page load. Each content LiveData
 * update replaces the grid items. The view model's load state drives the trailing load-more
 * footer, and its error state swaps in the network error view.
 */
package com.ximalaya.ting.app.ui.category.master

import android.support.v4.media.MediaBrowserCompat
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.category.CategoryDetailBindingAdapter
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.CategoryNameAdapter
import com.ximalaya.ting.app.ui.main.common.model.module.MasterClassModule
import com.ximalaya.ting.app.widget.decoration.createRecyclerVerticalDecoration
import com.ximalaya.ting.base.R.dimen
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.base.view.BaseMvvmFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * 大师课分类列表页面
 */
@AndroidEntryPoint(BaseMvvmFragment::class)
class MasterCategoryFragment : Hilt_MasterCategoryFragment<MasterCategoryViewModel>() {
    companion object {
        private const val TAG = "MasterCategoryFragment"
    }

    /**
     * Clicking an item opens album detail with that item's mediaId, which is null if the position
     * has no item, then records a click event tagged with the category id current at click time.
     */
    private val mContentAdapter = CategoryDetailBindingAdapter().apply {
        setOnItemClickListener { adapter, view, position ->
            navigate("/album/detail") {
                withString("album_media_id", adapter.getItem(position)?.mediaId)
            }
            XMC.Base.Interface.ToStringHelper.putProperties(
                TraceManager2.EventBuilder().apply {
                    click(61741, null, null)
                    putProperty("album_sec_Classification", "${mViewModel.mCurrentCategoryId.get()}")
                },
                "albumId", adapter.getItem(position)?.mediaId,
                "currPage", "详情页"
            )
        }
    }

    /**
     * Connects the grid's trailing footer to the view model. Paging state lives in the view model,
     * not here.
     */
    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun onLoad() {
            XMLog.d(TAG, "load next")
            mViewModel.loadMoreCategoryContent()
        }

        // Loading is refused only while the state is LoadState.Loading. A null state counts as not
        // loading, so a load is allowed.
        override fun isAllowLoading(): Boolean {
            return !(mViewModel.mLoadState.value?.let {
                it is LoadState.Loading
            } ?: false)
        }

        // A failed footer retry restarts from the first page rather than re-requesting the next
        // one.
        override fun onFailRetry() {
            XMLog.d(TAG, "onFailRetry: load onFailRetry")
            mViewModel.loadFirstPage()
        }
    }

    private val mTrailingLoadStateAdapter = CommonLoadMoreAdapter().setOnLoadMoreListener(mTrailingListener)

    /**
     * The helper wraps the content adapter together with the footer. Its combined adapter is the
     * one attached to the grid, so attaching mContentAdapter alone would drop the footer.
     */
    private val mAdapterHelper: QuickAdapterHelper =
        QuickAdapterHelper.Builder(mContentAdapter).setTrailingLoadStateAdapter(mTrailingLoadStateAdapter).build()

    /**
     * Lazy caches the first lookup, including null if it runs before the layout exists.
     */
    private val rvCategoryName: RecyclerView? by lazy {
        findViewById(R.id.rv_category_name)
    }

    private val rvCategoryContent: RecyclerView? by lazy {
        findViewById(R.id.rv_category_content)
    }

    /**
     * Both orientation layouts must contain rv_category_name and rv_category_content, or the lists
     * stay unset.
     */
    override fun onBindPortraitLayout(): Int {
        return R.layout.fragment_category_common_v
    }

    override fun onBindHorizontalLayout(): Int {
        return R.layout.fragment_category_common_h
    }

    fun setCategoryContent(mediaItemList: List<MediaBrowserCompat.MediaItem>) {
        mContentAdapter.submitList(mediaItemList)
    }

    /**
     * A missing argument or an unparsable string leaves the tag list untouched, so the tag-list
     * observer never triggers the first page load.
     */
    override fun initBundle() {
        super.initBundle()
        // 从参数中获取数据
        val masterClassModule = arguments?.getString("category_data")
            ?.fromJson<MasterClassModule>(object : TypeToken<MasterClassModule>() {}.type)

        masterClassModule?.let {
            mViewModel.mCategoryTagListLiveData.value = it.tagList
        }

        if(masterClassModule == null){
            XMLog.e(TAG, "initBundle: argument data is empty!")
        }
    }

    override fun initView(mView: View) {
        rvCategoryName?.let { recyclerView ->
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

            val nameAdapter = CategoryNameAdapter()
            // The names are read once from the current value, so later tag-list changes do not
            // reach this adapter. The list positions match tagList indices, which onItemClick
            // relies on.
            mViewModel.mCategoryTagListLiveData?.value?.map { item -> item.name }?.let { nameList ->
                nameAdapter.submitList(nameList)
            }

            nameAdapter.setOnItemClickListener(object : CategoryNameAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    // The tapped tab is scrolled to 200 px from the list's leading edge.
                    mViewModel.refreshContentWhenTabChange(position)
                    (recyclerView.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(position, 200)

                    XMC.Base.Interface.ToStringHelper.putProperties(
                        TraceManager2.EventBuilder().apply {
                            click(61743, null, null)
                        },
                        "album_sec_Classification", mViewModel.mCurrentCategoryId.get()?.toString(),
                        "currPage", "频道页"
                    )
                }
            })

            recyclerView.adapter = nameAdapter
            recyclerView.layoutManager = LinearLayoutManager(
                requireContext(),
                ListAdaptHelper.ORIENTATION_LANDxV_PORTxH, false
            )

            // The guard keeps repeated initView calls on the same RecyclerView from stacking extra
            // dividers.
            if (recyclerView.itemDecorationCount < 1) {
                recyclerView.addItemDecoration(
                    MaterialDividerItemDecoration(requireContext(), ListAdaptHelper.ORIENTATION_LANDxV_PORTxH).apply {
                        // A transparent divider serves purely as px_32 spacing between names.
                        dividerThickness = recyclerView.resources.getDimension(dimen.px_32).toInt()
                        dividerColor = ContextCompat.getColor(recyclerView.context, R.color.transparent);
                    }
                )
            }
        }

        // The footer asks for the next page when the user is within three items of the end.
        mTrailingLoadStateAdapter.preloadSize = 3
        rvCategoryContent?.let { recyclerView ->
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            // Seeds the grid with whatever content is already loaded, which may be null before the
            // first page arrives.
            mContentAdapter.submitList(mViewModel.mCategoryContentLiveData.value)
            recyclerView.adapter = mAdapterHelper.adapter
            recyclerView.layoutManager = GridLayoutManager(
                requireContext(),
                ListAdaptHelper.SPAN_COUNT_H2_V1, GridLayoutManager.VERTICAL, false
            )

            if (recyclerView.itemDecorationCount < 1) {
                recyclerView.addItemDecoration(createRecyclerVerticalDecoration(recyclerView.context))
            }
        }
    }

    /**
     * The first page is loaded on every tag-list emission, so setting the tag list in initBundle
     * is what starts loading.
     */
    override fun initViewObservable() {
        //分页结果
        observeLiveData(this, mViewModel.mCategoryContentLiveData) { list ->
            setCategoryContent(list)
        }
        //标签列表
        observeLiveData(this, mViewModel.mCategoryTagListLiveData) { list ->
            mViewModel.loadFirstPage()
        }

        // The footer always mirrors the view model's load state, so isAllowLoading and the footer
        // display agree.
        mViewModel.mLoadState.observe(this) {
            mAdapterHelper.trailingLoadState = it
        }

        // Any emission shows the error view, regardless of its value.
        mViewModel.loadErrorPageState.observe(this) {
            showNetWorkErrView()
            setNetWorkErrViewBg(R.color.bg_content_area)
        }
    }

    /**
     * Refreshing always reloads from the first page of the current category.
     */
    override fun refreshData(){
        super.refreshData()
        mViewModel.loadFirstPage()
    }
}
