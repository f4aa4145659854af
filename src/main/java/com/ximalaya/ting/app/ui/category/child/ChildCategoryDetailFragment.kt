/*
 * Shows the albums of one child category, with sort tabs, an age filter popup, a scrolling row of
 * category names and a paged album grid. initBundle parses a JSON ChildCategoryModule from the
 * arguments and seeds the view model's LiveData. The setup methods called from initView read those
 * values synchronously and build nothing when a list is empty. Every user choice (sort tab, age
 * item, category name) passes its index to a view model refresh method. Observers then feed the
 * resulting album list, load state and error state back into the grid, its load-more footer and
 * the error page.
 */
package com.ximalaya.ting.app.ui.category.child

import android.view.View
import android.widget.AdapterView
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
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.CategoryNameAdapter
import com.ximalaya.ting.app.ui.main.common.model.module.ChildCategoryModule
import com.ximalaya.ting.app.widget.TabView
import com.ximalaya.ting.app.widget.decoration.createRecyclerVerticalDecoration
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.visible
import app.trace.TraceManager2
import com.ximalaya.ting.base.view.BaseMvvmFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_ChildCategoryDetailFragment, which extends BaseMvvmFragment and injects this
 * fragment; mViewModel comes from that base.
 */
@AndroidEntryPoint(BaseMvvmFragment::class)
class ChildCategoryDetailFragment : Hilt_ChildCategoryDetailFragment<ChildCategoryDetailViewModel>() {
    companion object {
        private const val TAG = "CategoryFragment"
    }

    /**
     * Each view lookup runs once, on first access, and the result is cached; callers use safe
     * calls, so a view absent from the current layout is simply skipped.
     */
    private val llSortFilter: LinearLayout? by lazy {
        findViewById(R.id.ll_category_sort)
    }

    private val llCategoryAge: LinearLayout? by lazy {
        findViewById(R.id.ll_category_age)
    }

    private val tvCategoryAge: TextView? by lazy {
        findViewById(R.id.tv_category_age)
    }

    private val ivCategoryAgeIcon: ImageView? by lazy {
        findViewById(R.id.iv_category_age_icon)
    }

    /**
     * Builds an unshown popup anchored to the given view, with one item_category_sort row per
     * string; callers attach the item and dismiss listeners and call show().
     */
    private fun initializeListPopupMenu(view: View, attrList: List<String>): ListPopupWindow {
        val listPopupMenu = ListPopupWindow(view.context, null, android.R.attr.listPopupWindowStyle)
        val arrayAdapter = ArrayAdapter(
            view.context,
            R.layout.item_category_sort,
            R.id.tv_category_sort_name,
            attrList
        )
        listPopupMenu.setBackgroundDrawable(view.context.getDrawable(R.drawable.shape_category_sort_popup_bg))
        listPopupMenu.setAdapter(arrayAdapter)
        listPopupMenu.anchorView = view
        return listPopupMenu
    }

    private val rvCategoryName: RecyclerView? by lazy {
        findViewById(R.id.rv_category_name)
    }
    private val rvCategoryContent: RecyclerView? by lazy {
        findViewById(R.id.rv_category_content)
    }

    override fun initBundle() {
        super.initBundle()

        // The module arrives as JSON under the "category_data" key and is parsed through a Gson
        // TypeToken type.
        val categoryModuleJson = arguments?.getString("category_data")
        var categoryModule:ChildCategoryModule? = null
        if (categoryModuleJson != null) {
            val type = object :TypeToken<ChildCategoryModule>(){}.type
            categoryModule = categoryModuleJson.fromJson(type)
        }

        if (categoryModule != null) {
            // All four LiveData are set from the module; the album list is copied into a mutable
            // list.
            mViewModel.mCategoryList.value = categoryModule.categoryList
            mViewModel.mCategorySortListLiveData.value = categoryModule.sortTag
            mViewModel.mCategoryAgeListLiveData.value = categoryModule.ageTag
            mViewModel.mCategoryContentLiveData.value = categoryModule.selectedCategoryContentList?.toMutableList()
        }

        // A missing argument, or a null parse result, is only logged, so the LiveData keep their
        // previous values.
        if (categoryModule == null) {
            XMLog.e(TAG, "initBundle: argument data is empty!")
        }
    }

    private val llEmptyView: View? by lazy {
        findViewById(R.id.ll_empty_view)
    }

    /**
     * Does nothing unless the network check passes. It then opens album detail with the item's
     * mediaId and sends trace event 61741 with the current category name and the album id. The
     * category index falls back to 0 when it is unset.
     */
    private fun onContentItemClick(contentAdapter: ChildCategoryDetailBindingAdapter, it: ChildCategoryDetailFragment, adapter: BaseQuickAdapter<SmartApiAlbum, *>, view: View?, position: Int) {
        if (!NetUtil.checkNetToast()) {
            return
        }
        contentAdapter.navigate(
            "/album/detail",
        ) {
            withString("album_media_id", adapter.getItem(position)?.mediaId)
        }
        TraceManager2.Trace().apply {
            setup(61741, null, null)
            putProperty("album_sec_Classification", it.mViewModel.mCategoryList.value?.get(it.mViewModel.mCategoryIndexOfList.get() ?: 0)?.categoryName)
            putProperty("albumId", adapter.getItem(position)?.id.toString())
            putProperty("currPage", "详情页")
            send()
        }
    }

    /**
     * Clears selection on every child of the sort row before selecting the tapped tab, so exactly
     * one tab is highlighted. The cast holds because setupSortView adds only TabViews, each
     * carrying its own index as position.
     */
    private fun onSortTabClick(it: ChildCategoryDetailFragment, view: View?) {
        it.llSortFilter?.children?.forEach {
            it.isSelected = false
        }
        view?.isSelected = true
        it.mViewModel.refreshContentWhenSortChange((view as TabView).position)
    }

    /**
     * Runs when the age popup closes for any reason, including after an item is chosen. The
     * container stays disabled for 50 ms more, so a tap landing on it in that window does not
     * reopen the menu.
     */
    private fun onAgeDismiss(it: ChildCategoryDetailFragment) {
        it.ivCategoryAgeIcon?.isSelected = false
        it.llCategoryAge?.postDelayed({
            enableAgeView(it)
        }, 50)
    }

    private fun enableAgeView(it: ChildCategoryDetailFragment) {
        it.llCategoryAge?.isEnabled = true
    }

    private fun onAgeItemSelected(
        it: ChildCategoryDetailFragment,
        nameList: List<String>,
        ageListMenu: ListPopupWindow?,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The chosen index goes to the view model first; the label then shows the matching name,
        // and dismiss() triggers onAgeDismiss.
        it.mViewModel.refreshContentWhenAgeChange(position)
        it.tvCategoryAge?.text = nameList[position]
        ageListMenu?.dismiss()
    }

    private fun onAgeClick(it: ChildCategoryDetailFragment, ageListMenu: ListPopupWindow?, view: View) {
        // Disabling the container while the popup is open stops a second click from calling show()
        // again; onAgeDismiss re-enables it.
        it.llCategoryAge?.isEnabled = false
        ageListMenu?.show()
        it.ivCategoryAgeIcon?.isSelected = true
    }

    fun setCategoryContent(mediaItemList: List<SmartApiAlbum>?) {
        // A null or empty list shows the empty view and hides the grid. The list is still
        // submitted so the adapter reflects it either way.
        if (!mediaItemList.isNullOrEmpty()) {
            llEmptyView?.gone()
            rvCategoryContent?.visible()
        } else {
            llEmptyView?.visible()
            rvCategoryContent?.gone()
        }
        mContentAdapter.submitList(mediaItemList)
    }

    private fun setupAgeView() {
        // Null option names become "--", so the list keeps the same length and order as the
        // options. For options [A, null, C] and a stored age index of 2, the label starts as "C";
        // an unset index shows "A".
        val nameList = mViewModel.mCategoryAgeListLiveData.value?.options?.map {
            it.name ?: "--"
        }

        if (nameList.isNullOrEmpty()) {
            return
        }

        tvCategoryAge?.text = nameList[mViewModel.mAgeIndexOfList.get() ?: 0]
        // The popup exists only when the age container was found, and every later use goes through
        // a safe call.
        val ageListMenu = llCategoryAge?.let {
            initializeListPopupMenu(llCategoryAge!!,nameList)
        }

        llCategoryAge?.setOnClickListener {
            onAgeClick(this, ageListMenu, it)
        }

        ageListMenu?.setOnItemClickListener { parent, view, position, id ->
            onAgeItemSelected(this, nameList, ageListMenu, parent, view, position, id)
        }

        ageListMenu?.setOnDismissListener {
            onAgeDismiss(this)
        }
    }

    private fun setupSortView() {
        // Null names are replaced with a fixed default label, keeping one tab per option.
        val nameList = mViewModel.mCategorySortListLiveData.value?.options?.map {
            it.name ?: "综合排序"
        }
        if (nameList.isNullOrEmpty()) {
            return
        }
        // Tabs are added in option order and each stores its index for onSortTabClick. The first
        // tab gets px_40 padding only on its right, so it sits flush with the row start; later
        // tabs get px_40 on both sides.
        nameList.forEachIndexed { index, it ->
            llSortFilter?.addView(TabView(requireContext()).apply tv@{
                setSelectedTabTextAppearance(R.style.Category_Select_TabTextStyle)
                setDefTabTextAppearance(R.style.Category_Def_TabTextStyle)
                setPosition(index)
                if (index == 0) {
                    this@tv.setPadding(0, 0, requireContext().resources.getDimension(com.ximalaya.ting.base.R.dimen.px_40).toInt(), 0)
                } else {
                    this@tv.setPadding(requireContext().resources.getDimension(com.ximalaya.ting.base.R.dimen.px_40).toInt(), 0, requireContext().resources.getDimension(com.ximalaya.ting.base.R.dimen.px_40).toInt(), 0)
                }
                text = it
                setOnClickListener {
                    onSortTabClick(this@ChildCategoryDetailFragment, it)
                }
            })
        }
    }

    private fun setupTagView() {
        // Without the name list there is nowhere to show or scroll categories, so setup stops
        // here.
        val rvName = rvCategoryName ?: return

        val categoryAdapter = CategoryNameAdapter().apply {
            // Names are null-filtered before submission, and a click's position is passed as an
            // index into mCategoryList.
            this.submitList(mViewModel.mCategoryList.value?.mapNotNull { it.categoryName })
            this.setOnItemClickListener(object : CategoryNameAdapter.ItemClickListener {
                override fun onItemClick(position: Int) {
                    if (!NetUtil.checkNetToast()) {
                        return
                    }
                    // Reloads content for the tapped category, then scrolls the list so that item
                    // sits 200 px from the start.
                    mViewModel.refreshContentWhenCategoryIdChange(position)
                    (rvName.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position,200)
                    TraceManager2.Trace().apply {
                        setup(61743, null, null)
                        // Trace event 61743 records the name of the tapped category.
                        putProperty("album_sec_Classification", mViewModel.mCategoryList.value?.get(position)?.categoryName)
                        putProperty("currPage", "频道页")
                        send()
                    }
                }
            })
        }
        rvName.adapter = categoryAdapter
        rvName.layoutManager = LinearLayoutManager(requireContext(),
            ListAdaptHelper.ORIENTATION_LANDxV_PORTxH,
            false)
        // A transparent divider px_32 thick serves as spacing between names. The count check keeps
        // repeated setup on the same RecyclerView from stacking a second divider.
        if (rvName.itemDecorationCount < 1) {
            val dividerDecoration = MaterialDividerItemDecoration(
                requireContext(),
                ListAdaptHelper.ORIENTATION_LANDxV_PORTxH
            ).apply {
                dividerThickness = rvName.resources.getDimension(com.ximalaya.ting.base.R.dimen.px_32).toInt()
                dividerColor = ContextCompat.getColor(rvName.context, R.color.transparent)
            }
            rvName.addItemDecoration(dividerDecoration)
        }
    }

    /**
     * Built when the fragment is constructed, so the RecyclerView can reuse it; the adapter itself
     * is passed as the navigation host for item clicks.
     */
    private val mContentAdapter = ChildCategoryDetailBindingAdapter().apply {
        setOnItemClickListener { adapter, view, position ->
            onContentItemClick(this, this@ChildCategoryDetailFragment, adapter, view, position)
        }
    }

    /**
     * Footer adapter that asks the view model for the next page when the user reaches the end of
     * the grid.
     */
    private val mTrailingLoadStateAdapter = CommonLoadMoreAdapter().setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun onLoad() {
            XMLog.d(TAG, "load next")
            mViewModel.loadMoreCategoryContent()
        }

        // Loading more is only blocked while a request is still running
        override fun isAllowLoading(): Boolean {
            when(mViewModel.mLoadState.value) {
                is LoadState.Loading -> return false
                is LoadState.Error -> return true
                is LoadState.NotLoading -> return true
                is LoadState.None -> return true
                null -> return true
            }
            return true
        }

        // Retries the first page when nothing has loaded yet, and the next page otherwise.
        override fun onFailRetry() {
            XMLog.d(TAG, "onFailRetry: load onFailRetry")
            if (mViewModel.mCategoryContentLiveData.value.isNullOrEmpty()) {
                mViewModel.loadFirstPage()
            } else {
                mViewModel.loadMoreCategoryContent()
            }
        }

    })

    /**
     * Wraps the content adapter so the trailing footer is appended after the albums; the combined
     * adapter from mAdapterHelper.adapter is the one attached to the grid.
     */
    private val mAdapterHelper = QuickAdapterHelper.Builder(mContentAdapter)
        .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
        .build()

    private fun setupContentListView() {
        rvCategoryContent?.apply {
            adapter = mAdapterHelper.adapter
            layoutManager = GridLayoutManager(requireContext(),
                ListAdaptHelper.SPAN_COUNT_H2_V1,
                GridLayoutManager.VERTICAL,
                false
            )
            // Same guard as for the name list: a vertical decoration is added only if none is
            // present yet.
            if (itemDecorationCount < 1) {
                addItemDecoration(
                    createRecyclerVerticalDecoration(
                        this.context,
                    ))
            }
        }
    }

    /**
     * The three filter controls are built from the already seeded LiveData before the grid is
     * attached.
     */
    override fun initView(mView: View) {
        setupSortView()
        setupTagView()
        setupAgeView()
        setupContentListView()
    }

    override fun initViewObservable() {
        observeLiveData(mViewModel.mCategoryContentLiveData) {
            setCategoryContent(it)
        }
        // Any new category list, including the one set in initBundle, loads the first page from
        // scratch.
        observeLiveData(mViewModel.mCategoryList) {
            mViewModel.loadFirstPage()
        }
        // Pushing every load state into the helper drives the footer's loading, error and end
        // views and the isAllowLoading check.
        mViewModel.mLoadState.observe(this) {
            mAdapterHelper.trailingLoadState = it
        }

        // A page-level error replaces the content with the network error view on the content-area
        // background.
        mViewModel.loadErrorPageState.observe(this) {
            showNetWorkErrView()
            setNetWorkErrViewBg(R.color.bg_content_area)
        }
    }

    /**
     * Landscape and portrait use separate layouts, so each lazily resolved view must exist under
     * the same id in both to be shown.
     */
    override fun onBindHorizontalLayout(): Int {
        return R.layout.fragment_category_child_h
    }

    override fun onBindPortraitLayout(): Int {
        return R.layout.fragment_category_child_v
    }

    /**
     * A refresh reloads only the album list; the filter controls keep their current state.
     */
    override fun refreshData() {
        super.refreshData()
        mViewModel.loadFirstPage()
    }

}
