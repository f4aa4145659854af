/*
 * Shows one category's detail screen: a row of sort tabs, a list of tag names and a paged grid of
 * albums, all backed by the view model's LiveData. initBundle copies the parsed arguments into
 * that LiveData, and the view setup methods then read those values to build the tabs and the tag
 * list, so the arguments must be in place before initView runs. Content LiveData feeds the grid
 * adapter, and each tag list emission starts a first-page load. Load state drives the list footer,
 * which calls back into the view model for the next page or a retry. Tab, tag and album clicks go
 * to view model methods and also send click trace events.
 */
package com.ximalaya.ting.app.ui.category.category

import android.support.v4.media.MediaBrowserCompat
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.core.view.children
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
import com.ximalaya.ting.app.ui.main.common.model.module.CategoryModule
import com.ximalaya.ting.app.widget.TabView
import com.ximalaya.ting.app.widget.decoration.createRecyclerVerticalDecoration
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.navigate
import app.trace.TraceManager2
import com.ximalaya.ting.base.view.BaseMvvmFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMvvmFragment::class)
class CategoryDetailFragment : Hilt_CategoryDetailFragment<CategoryDetailViewModel>() {

    companion object {
        private const val TAG = "CategoryFragment"
    }

    /**
     * Each view is looked up once, on first access; callers go through ?.let, so a layout without
     * the id just skips that setup.
     */
    private val mCategoryFilterLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_category_filter)
    }
    private val tvCategorySortName by lazy {
        findViewById<TextView>(R.id.tv_category_sort_name)
    }

    private val ivCategorySortIcon by lazy {
        findViewById<ImageView>(R.id.iv_category_sort_icon)
    }
    private val rvCategoryName by lazy {
        findViewById<RecyclerView>(R.id.rv_category_name)
    }
    private val rvCategoryContent by lazy {
        findViewById<RecyclerView>(R.id.rv_category_content)
    }

    /**
     * Callbacks from the footer at the end of the content grid, which ask the view model for
     * further pages.
     */
    private val mTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun onLoad() {
            XMLog.d(TAG, "load next")
            mViewModel.loadMoreCategoryContent()
        }

        // Called from the footer's error state.
        override fun onFailRetry() {
            XMLog.d(TAG, "onFailRetry: load onFailRetry")
            val list = mViewModel.mCategoryContentLiveData.value
            // An empty or not yet loaded list means the first page failed, so it is reloaded; a
            // non-empty list retries the next page instead.
            if (list.isNullOrEmpty()) { // error for first page
                mViewModel.loadFirstPage()
            } else { // error when load next page
                mViewModel.loadMoreCategoryContent()
            }
        }

        // A null state means nothing has been posted yet, so loading is allowed.
        override fun isAllowLoading(): Boolean {
            val state = mViewModel.mLoadState.value ?: return true
            // Only Loading blocks a request, so scrolling while a page is in flight does not ask
            // for it twice; after an Error, scrolling may trigger a new attempt.
            return when (state as LoadState) {
                is LoadState.None -> true
                is LoadState.NotLoading -> true
                is LoadState.Loading -> false
                is LoadState.Error -> true
            }
        }
    }

    /**
     * Album click: if checkNetToast reports no network, nothing happens; otherwise it opens album
     * detail with the item's media id (null if no item is at that position) and logs a click with
     * the current tag id.
     */
    private val mContentAdapter = CategoryDetailBindingAdapter().apply {
        setOnItemClickListener { adapter, view, position ->
            if (!NetUtil.checkNetToast()) return@setOnItemClickListener
            navigate("/album/detail") {
                withString("album_media_id", adapter.getItem(position)?.mediaId)
            }

            TraceManager2.EventBuilder().click(61741, null, null)
                .putProperty(
                    "album_sec_Classification",
                    mViewModel.mCurrentTagId.get()
                )
                .putProperty(
                    "albumId",
                    adapter.getItem(position)?.mediaId
                )
                .putProperty(
                    "currPage",
                    "详情页"
                )
                .send()
        }
    }

    // 底部加载状态adapter
    private val mTrailingLoadStateAdapter = CommonLoadMoreAdapter()
        .setOnLoadMoreListener(mTrailingListener)

    // 整体内容区域adapter
    private val mAdapterHelper = QuickAdapterHelper.Builder(mContentAdapter)
        .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
        .build()

    /**
     * Portrait and landscape use separate layouts; both are read through the same view ids above.
     */
    override fun onBindPortraitLayout(): Int {
        return R.layout.fragment_category_v
    }

    override fun onBindHorizontalLayout(): Int {
        return R.layout.fragment_category_h
    }

    /**
     * The category arrives as a JSON string under "category_data" and is parsed with Gson into
     * CategoryModule.
     */
    override fun initBundle() {
        super.initBundle()

        val moduleData = arguments?.getString("category_data")?.fromJson<CategoryModule>(
            object : TypeToken<CategoryModule>() {}.type
        )
        // Fills the view model with the sort list, tag list and preselected albums, so the screen
        // can show content before any page is fetched.
        moduleData?.let { module ->
            mViewModel.mCategoryId.set(module.categoryId)
            mViewModel.mCategorySortListLiveData.value = module.sortList
            mViewModel.mCategoryTagListLiveData.value = module.tagList
            // Albums are converted to MediaItem because the content adapter and the content
            // LiveData work on MediaItem lists.
            mViewModel.mCategoryContentLiveData.value =
                module.selectedCategoryContentList?.map { album -> album.convertToMediaItem() }
                    ?.toMutableList()
        } ?: run {
            // With no data, the LiveData stay unset: no sort tabs or tags are built, and the
            // content list stays empty.
            XMLog.e(TAG, "initBundle: argument data is empty!")
        }
    }

    override fun initView(mView: View) {
        setupFilterView()
        setupTagListView()
        setupContentListView()
    }

    override fun initViewObservable() {
        // Each content emission replaces the whole grid list.
        observeLiveData(mViewModel.mCategoryContentLiveData, this::setCategoryContent)
        // Any new tag list triggers a fresh first-page load, whatever value was emitted.
        observeLiveData(mViewModel.mCategoryTagListLiveData) {
            mViewModel.loadFirstPage()
        }
        mViewModel.mLoadState.observe(this) {
            // Throws if a null state is posted, because of the !! operator.
            mAdapterHelper.trailingLoadState = it!!
        }
        // A failed first page replaces the screen with the network error view, tinted to the
        // content-area color.
        mViewModel.loadErrorPageState.observe(this) {
            // load first page error -> show full screen error page
            showNetWorkErrView()
            setNetWorkErrViewBg(R.color.bg_content_area)
        }
    }

    /**
     * A manual refresh always restarts from the first page.
     */
    override fun refreshData() {
        super.refreshData()
        mViewModel.loadFirstPage()
    }

    /**
     * setup recyclerview for content list
     */
    private fun setupContentListView() = rvCategoryContent?.let {
        it.overScrollMode = View.OVER_SCROLL_NEVER
        it.adapter = mAdapterHelper.adapter
        // Grid span count comes from ListAdaptHelper.SPAN_COUNT_H2_V1.
        it.layoutManager =
            GridLayoutManager(requireContext(), ListAdaptHelper.SPAN_COUNT_H2_V1, RecyclerView.VERTICAL, false)
        // Guards against stacking a second decoration if setup runs again on the same view.
        if (it.itemDecorationCount < 1) {
            it.addItemDecoration(
                createRecyclerVerticalDecoration(it.context)
            )
        }
    }

    /**
     * 设置排序标签
     */
    private fun setupFilterView() = mViewModel.mCategorySortListLiveData.value?.let {
        // Builds one tab per sort entry; an entry without a name gets a fixed default label.
        val listSortNames = mutableListOf<String>()
        it.forEach { sortItem ->
            listSortNames.add(sortItem.name ?: "综合排序")
        }
        if (listSortNames.isEmpty().not()) {
            // Tabs are appended to the filter layout in sort-list order, so a tab's position
            // equals its index in the sort list.
            mCategoryFilterLayout?.let { layout ->
                listSortNames.forEachIndexed { index, value ->
                    TabView(requireContext()).apply {
                        (this as TabView).setSelectedTabTextAppearance(R.style.Category_Select_TabTextStyle)
                        setDefTabTextAppearance(R.style.Category_Def_TabTextStyle)
                        setPosition(index)
                        // The first tab has no left padding so it lines up with the layout's start
                        // edge; every other tab gets px_40 on both sides.
                        if (index == 0) {
                            setPadding(
                                0,
                                0,
                                layout.resources.getDimension(BaseR.dimen.px_40).toInt(),
                                0
                            )
                        } else {
                            setPadding(
                                layout.resources.getDimension(BaseR.dimen.px_40).toInt(),
                                0,
                                layout.resources.getDimension(BaseR.dimen.px_40).toInt(),
                                0
                            )
                        }

                        text = value

                        layout.addView(this)
                        // Deselects every child of the layout and then selects the clicked tab, so
                        // exactly one tab shows as selected after a click.
                        setOnClickListener { view ->
                            layout.children.forEach {
                                it.isSelected = false
                            }
                            view.isSelected = true
                            // The tab's position is passed as the sort index to the view model.
                            mViewModel.refreshContentWhenSortChange((view as TabView).position)
                            // get(view.position) throws if the sort list has become shorter than
                            // the tabs built from it; the exception is caught so only the trace is
                            // lost.
                            try {
                                TraceManager2.EventBuilder()
                                    .click(61744, null, null)
                                    .putProperty(
                                        "orderType",
                                        mViewModel.mCategorySortListLiveData.value?.get(view.position)?.name
                                    ).putProperty("currPage", "频道页").send()
                            } catch (e: Exception) {
                                XMLog.e(TAG, "onItemSelected: out off index array exception")
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Tags without a name are left out of the adapter's list.
     */
    private fun setupTagListView() = rvCategoryName?.let { tagList ->
        val adapter = CategoryNameAdapter()
        adapter.submitList(mViewModel.mCategoryTagListLiveData.value?.mapNotNull { it.name })
        adapter.setOnItemClickListener(object : CategoryNameAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // With no network, the click is ignored and the content stays as it was.
                if (!NetUtil.checkNetToast()) return
                mViewModel.refreshContentWhenTabChange(position)
                val layoutManager = (tagList.layoutManager as? LinearLayoutManager)
                // Scrolls the clicked tag to 200px from the list's start.
                layoutManager?.scrollToPositionWithOffset(position, 200)
                TraceManager2.EventBuilder().click(61743, null, null)
                    .putProperty(
                        "album_sec_Classification",
                        mViewModel.mCurrentTagId.get()
                    ).putProperty(
                        "currPage",
                        "频道页"
                    )
                    .send()
            }
        })
        tagList.adapter = adapter
        // Orientation comes from ListAdaptHelper.ORIENTATION_LANDxV_PORTxH, so the tag list can
        // run on a different axis than the grid.
        tagList.layoutManager = LinearLayoutManager(
            requireContext(),
            ListAdaptHelper.ORIENTATION_LANDxV_PORTxH,
            false
        )
        // The transparent divider works only as a px_32 gap between tags, and is added only once.
        if (tagList.itemDecorationCount < 1) {
            tagList.addItemDecoration(MaterialDividerItemDecoration(
                requireContext(),
                ListAdaptHelper.ORIENTATION_LANDxV_PORTxH
            ).also {
                it.dividerThickness =
                    tagList.resources.getDimension(BaseR.dimen.px_32).toInt()
                it.dividerColor =
                    ContextCompat.getColor(tagList.context, R.color.transparent)
            })
        }
    }

    private fun setCategoryContent(mediaItemList: List<MediaBrowserCompat.MediaItem>) {
        mContentAdapter.submitList(mediaItemList)
    }

    /**
     * Suppresses the deprecation warning on Context.getDrawable(int) below.
     */
    @Suppress("DEPRECATION")
    private fun initializeListPopupMenu(v: View, attrList: List<String>): ListPopupWindow {
        val listPopupWindow =
            ListPopupWindow(v.context, null, android.R.attr.listPopupWindowStyle)

        // Each row inflates item_category_sort and sets its string into tv_category_sort_name.
        val adapter = ArrayAdapter(
            v.context,
            R.layout.item_category_sort,
            R.id.tv_category_sort_name,
            attrList
        )
        listPopupWindow.setBackgroundDrawable(
            v.context.getDrawable(
                R.drawable.shape_category_sort_popup_bg
            )
        )
        listPopupWindow.setAdapter(adapter)
        // The popup is anchored to v; the caller must still call show().
        listPopupWindow.anchorView = v
        return listPopupWindow
    }
}
