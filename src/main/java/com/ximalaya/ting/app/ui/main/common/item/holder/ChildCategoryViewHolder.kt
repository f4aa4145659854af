/*
 * Binds a category module: a row of sort tabs, an age picker popup, a list of category names and a
 * grid of albums loaded page by page. convert passes matching data to setupCategory. setupCategory
 * rebuilds the sort tabs and age popup, reuses the name adapter and attaches the album grid. The
 * category, sort and age picks and the page number are shared fields. Every pick resets the page
 * to 1 and calls loadCategoryAlbumList, which reads those fields, requests one page through the
 * fragment's view model and replaces or appends grid items. The trailing load-more adapter asks
 * for later pages through onLoad, and each load needs a live mHolderScope from the base class.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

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

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.ximalaya.ting.android.car.sdk.request.bean.SmartApiAlbum
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.CategoryNameAdapter
import com.ximalaya.ting.app.ui.main.common.item.adapter.ChildCategoryPreviewBindingAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.ChildCategoryModule
import com.ximalaya.ting.app.widget.TabView
import com.ximalaya.ting.app.widget.decoration.createViewHolderRecyclerDecoration
import com.ximalaya.ting.app.widget.nestedrv.ChildRecyclerView
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

import app.trace.TraceManager2

private const val TAG = "ChildCategoryViewHolder"

class ChildCategoryViewHolder(itemView: View, commonFragment: CommonFragment) :
    ModuleBaseHolder(itemView, commonFragment) {
    companion object {
        private const val TAG = "ChildCategoryViewHolder"
    }

    /**
     * Views are looked up on first use and then cached. The nullable ones are only touched through
     * ?., so a layout that lacks them just skips those steps.
     */
    private val mCategoryFilterLayout: LinearLayout by lazy { itemView.findViewById(R.id.ll_category_filter) }
    private val mCategoryAgeLayout: LinearLayout by lazy { itemView.findViewById(R.id.ll_category_age) }
    private val mCategoryAgeTv: TextView? by lazy {
        itemView.findViewById(
            R.id.tv_category_age
        )
    }
    private val mCategoryAgeIconTv: ImageView? by lazy {
        itemView.findViewById(
            R.id.tv_category_age_icon
        )
    }
    private val mNameRecyclerView: RecyclerView by lazy { itemView.findViewById(R.id.rv_category_name) }
    private val mContentRecyclerView: RecyclerView by lazy { itemView.findViewById(R.id.rv_category_content) }
    private val mCategoryMore: TextView? by lazy {
        itemView.findViewById(
            R.id.tv_module_more
        )
    }
    /**
     * Shown only when the first page of a load comes back empty, and hidden again by the next
     * non-empty page.
     */
    internal val mEmptyView: LinearLayout? by lazy { itemView.findViewById(R.id.ll_empty_view) }

    /**
     * Set on each bind by setupCategory, and null when the bound data is not a
     * ChildCategoryModule. With null data no category id can be found, so every load stops before
     * its request.
     */
    internal var mModuleData: ChildCategoryModule? = null
    private var mTagNameListAdapter: CategoryNameAdapter? = null
    /**
     * Index into categoryList; the sort and age indices below index sortTag.options and
     * ageTag.options. All start at 0; each bind sets the age index to the server's selected option.
     */
    internal var mCategoryIndexOfList: Int = 0
    private var mSortTagIndexOfList = 0
    private var mAgeTagIndexOfList = 0
    /**
     * The page last requested. 0 means nothing has loaded yet and 1 is the first page. A load
     * copies it at start, so its reply knows whether to replace the grid or append to it.
     */
    internal var mPageNumber = 0

    /** 加载下一页及失败重试 */
    private val mTrailingListener: TrailingLoadStateAdapter.OnTrailingListener =
        object : TrailingLoadStateAdapter.OnTrailingListener {
            // Called by the trailing adapter while the state is Incomplete. It advances the page
            // before loading, so the first call after setupContentListView requests page 1.
            override fun onLoad() {
                XMLog.d(TAG, "load next")
                mPageNumber++
                loadCategoryAlbumList()
            }

            // Retries the same page, because mPageNumber was already advanced for it by onLoad, or
            // set to 1 by a pick.
            override fun onFailRetry() {
                XMLog.d(TAG, "onFailRetry: load onFailRetry")
                loadCategoryAlbumList()
            }

            override fun isAllowLoading(): Boolean {
                return super.isAllowLoading()
            }

        }
    /**
     * The three members below are assigned once in init and survive rebinds. Each bind only
     * changes the data and which adapter the grid shows.
     */
    val mContentListAdapter: ChildCategoryPreviewBindingAdapter
    private val mTrailingLoadStateAdapter: TrailingLoadStateAdapter<CommonLoadMoreAdapter.CustomVH>
    internal val mAdapterHelper: QuickAdapterHelper

    /**
     * The click handler reads the category name at mCategoryIndexOfList at tap time, not at build
     * time, so it always reports the current pick.
     */
    init {
        // Opens album details for the tapped item, then sends a click trace with the channel, that
        // category name and the album id.
        val itemClick = object : BaseQuickAdapter.OnItemClickListener<SmartApiAlbum> {
            override fun onClick(
                adapter: BaseQuickAdapter<SmartApiAlbum, *>,
                view: View,
                position: Int
            ) {
                //跳转专辑详情
                navigate("/album/detail") {
                    withString(
                        "album_media_id",
                        adapter.getItem(position)?.mediaId
                    )
                }
                val trace = TraceManager2.Trace()
                trace.setup(61741, null, null)
                trace.put("channelId", commonFragment?.tabId.toString())
                trace.put("channelName", commonFragment?.tabName)
                trace.put("album_sec_Classification", mModuleData?.let {
                    // 二级分类名
                    it.categoryList?.getOrNull(mCategoryIndexOfList)?.categoryName
                })
                trace.put("albumId", adapter.getItem(position)?.id.toString())
                trace.put("currPage", "频道页")
                trace.send()
            }

        }
        mContentListAdapter = ChildCategoryPreviewBindingAdapter().apply {
            setOnItemClickListener(itemClick)
        }
        // mTrailingListener is declared above init, and Kotlin runs initializers and init blocks
        // in source order, so the listener is already set when it is passed here.
        mTrailingLoadStateAdapter = CommonLoadMoreAdapter().setOnLoadMoreListener(mTrailingListener)
        // Portrait gives the grid mAdapterHelper.adapter, so the load-more and retry footer
        // follows the albums. Landscape uses mContentListAdapter alone.
        mAdapterHelper = QuickAdapterHelper.Builder(mContentListAdapter)
            .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
            .build()
    }


    /**
     * Builds a popup list of the given labels, each row from item_category_sort with its text in
     * tv_category_sort_name, positioned against anchorView. Row n shows attrList[n], and callers
     * use n as the option index.
     */
    private fun initializeListPopupMenu(anchorView: View, attrList: List<String>): ListPopupWindow {
        val popupWindow =
            ListPopupWindow(anchorView.context, null, android.R.attr.listPopupWindowStyle)
        val adapter = ArrayAdapter<String>(
            anchorView.context,
            R.layout.item_category_sort,
            R.id.tv_category_sort_name,
            attrList
        )
        // 设置弹出窗口的背景及内容项
        popupWindow.setBackgroundDrawable(anchorView.context.getDrawable(R.drawable.shape_category_sort_popup_bg))
        popupWindow.setAdapter(adapter)
        // 设置弹出窗口的锚点视图(anchor view)，这将相对于这个视图来定位弹出的窗口
        popupWindow.anchorView = anchorView
        return popupWindow
    }

    /**
     * Requests the page for the current category, sort and age, then applies it to the grid. With
     * no scope it only logs. With no category id at the current index it logs and returns before
     * any request, leaving the load state as it was.
     */
    private fun loadCategoryAlbumList() {
        NetUtil.checkNetToast()
        mHolderScope?.launch {
            // These copies of the picks are compared again in collect, so a reply overtaken by a
            // newer pick is dropped.
            val categoryIndex = mCategoryIndexOfList
            val sortIndex = mSortTagIndexOfList
            val ageIndex = mAgeTagIndexOfList
            val pageNumber = mPageNumber
            // An index past the end of categoryList, a null list and a null id all end as the
            // empty string, which stops the load.
            val categoryId = mModuleData?.categoryList?.getOrNull(categoryIndex)?.id?.toString().orEmpty()
            if (categoryId.isEmpty()) {
                XMLog.e(TAG, "refreshCategoryContent: category id is null")
                return@launch
            }
            //选中的标签
            val selectedTagValue = mModuleData?.sortTag?.options?.getOrNull(sortIndex)?.value

            //选中的年龄标签
            val selectedAgeTagValue = mModuleData?.ageTag?.options?.getOrNull(ageIndex)?.value

            val reqParam = mutableMapOf<String, String>()
            reqParam["category_id"] = categoryId
            // The sort value and age value joined by a comma, e.g. values s1 and a3 give s1,a3. A
            // missing option is written by the string template as null in its slot.
            val selectedTags = "$selectedTagValue,$selectedAgeTagValue"
            reqParam["selected_tags"] = selectedTags
            reqParam["page_no"] = pageNumber.toString()
            // Twelve albums per page in landscape, twenty in portrait.
            reqParam["page_size"] = if (ScreenUtil.isLandscape()) "12" else "20"
            // If the fragment or its view model is null, the chain does nothing and no state
            // changes.
            commonFragment?.viewModel?.loadXxmCategoryAlbumList(reqParam)
                ?.catch {
                    // flowOn below also moves this catch onto the IO dispatcher, so the state
                    // change switches back to Main. Error makes the footer offer retry, which
                    // calls onFailRetry.
                    XMLog.e(TAG, "refreshCategoryContent（onError）:category tag $it")
                    withContext(Dispatchers.Main) {
                        // 标签数据出错
                        mAdapterHelper.trailingLoadState = LoadState.Error(it)
                    }

                }?.flowOn(Dispatchers.IO)?.collect {
                    XMLog.d(TAG, "refreshCategoryContent: $it")
                    // Only category, sort and age are compared, not the page. A late reply for
                    // another page of the same picks is still applied.
                    if (categoryIndex != mCategoryIndexOfList || sortIndex != mSortTagIndexOfList ||
                        ageIndex != mAgeTagIndexOfList) return@collect
                    // collect already runs on Main through the holder scope, so immediate runs the
                    // block without dispatching again.
                    withContext(Dispatchers.Main.immediate) {
                        // A null or empty page marks the list Complete, so onLoad is not called
                        // again. Only an empty first page clears the grid and shows the empty
                        // view; an empty later page keeps what was already loaded.
                        if (it.items.isNullOrEmpty()) {
                            mAdapterHelper.trailingLoadState = LoadState.NotLoading.Complete
                            XMLog.d(TAG, "refreshCategoryContent:category tag list is empty!")
                            if (pageNumber == 1) {
                                mContentListAdapter.submitList(listOf())
                                //空白状态
                                mEmptyView?.visible()
                            }
                            return@withContext
                        } else {
                            mEmptyView?.gone()
                        }
                        // Incomplete keeps load-more active for the next page.
                        mAdapterHelper.trailingLoadState = LoadState.NotLoading.Incomplete
                        // Page 1 replaces the grid, as after a new pick. Later pages append: e.g.
                        // page 2 with 20 items brings a 20-item grid to 40.
                        if (pageNumber == 1) {
                            mContentListAdapter.submitList(it.items)
                        } else {
                            // The !! holds because the null-or-empty case returned above.
                            mContentListAdapter.addAll(it.items!!)
                        }
                    }
                }
        } ?: run {
            XMLog.i(TAG, "mHolderScope not initialize")
        }
    }

    /** 年龄标签 */
    private fun setupAgeFilterView() {
        // Age labels in option order, with -- for a null name. A missing ageTag or options list
        // gives an empty list, so the popup has no rows and the label is blank.
        val age = mModuleData?.ageTag?.options?.let { list ->
            val tabList: MutableList<String> = mutableListOf()
            list.forEach {
                tabList.add(it.name ?: "--")
            }
            tabList
        } ?: run {
            listOf<String>()
        }

        // Requests use the option the server marks as selected, the one the label shows.
        mAgeTagIndexOfList = mModuleData?.ageTag?.selectedIndex ?: 0
        mCategoryAgeTv?.let {
            // The label shows the option at selectedIndex, or at 0 when it is null, and is empty
            // when there is no such option.
            it.text = age.getOrNull(mAgeTagIndexOfList)
        }
        // 年龄列表
        val popupWindow: ListPopupWindow = initializeListPopupMenu(
            mCategoryAgeLayout, age
        )

        // A new popup is built on every bind, and this listener replaces the previous bind's one,
        // so only the latest popup opens. While the popup is open, the icon shows as selected and
        // the disabled layout ignores taps.
        mCategoryAgeLayout.setOnClickListener {
            mCategoryAgeIconTv?.isSelected = true
            mCategoryAgeLayout.isEnabled = false
            popupWindow.show()
        }
        // 设置弹出窗口项点击事件
        popupWindow.setOnItemClickListener { _, _, position, _ ->
            if (mAgeTagIndexOfList != position) {
                // Picking the option already in use only closes the popup. A new option updates
                // the label, restarts at page 1 and reloads.
                mAgeTagIndexOfList = position
                mCategoryAgeTv?.text = age[position]
                mPageNumber = 1
                loadCategoryAlbumList()
                // The trace reads the option with get, which throws for a position past the end.
                // The catch keeps such a failure inside the handler, after the reload has already
                // started.
                try {
                    val trace = TraceManager2.Trace()
                    trace.setup(61744, null, null)
                    trace.put("channelId", commonFragment?.tabId.toString())
                    trace.put("channelName", commonFragment?.tabName)
                    trace.put("orderType", mModuleData?.ageTag?.options?.get(position)?.name)
                    trace.put("currPage", "频道页")
                    trace.send()
                } catch (e: Exception) {
                    XMLog.e(TAG, "onItemSelected: out off index array exception")
                    e.printStackTrace()
                }
            }
            // Dismissing also fires the dismiss listener below, which re-enables the layout.
            popupWindow.dismiss()
        }
        popupWindow.setOnDismissListener {
            // 延迟恢复年龄筛选的可点击状态
            mCategoryAgeLayout.postDelayed({
                mCategoryAgeIconTv?.isSelected = false
                mCategoryAgeLayout.isEnabled = true
            }, 50L)
        }

    }

    private fun setupFilterView() {
        // A rebind builds the tabs anew, so the last bind's tabs go first.
        mCategoryFilterLayout.removeAllViews()
        // With null module data the layout is left empty.
        mModuleData?.let { childCategory ->
            val list = childCategory.sortTag?.options?.let { list ->
                val tabList: MutableList<String> = mutableListOf()
                list.forEach {
                    // A null option name falls back to a fixed default label.
                    tabList.add(it.name ?: "综合排序")
                }
                tabList
            } ?: ArrayList()
            // With no sort options, this return leaves the layout with no tabs.
            if (list.isEmpty()) {
                return
            }
            mCategoryFilterLayout.apply {
                // 遍历数据列表并创建TabView
                for ((index, item) in list.withIndex()) {
                    // Each TabView keeps its index through setPosition, and clicks read it back as
                    // the sort option index.
                    val itemTextView = TabView(context).apply {
                        setSelectedTabTextAppearance(R.style.Category_Select_TabTextStyle)
                        setDefTabTextAppearance(R.style.Category_Def_TabTextStyle)
                        setPosition(index)
                        // The first tab starts flush with the row with no left padding. Every
                        // other tab gets px_40 on both sides.
                        if (index == 0) {
                            setPadding(
                                0,
                                0,
                                context.resources.getDimension(BaseR.dimen.px_40).toInt(),
                                0
                            );
                        } else {
                            setPadding(
                                context.resources.getDimension(BaseR.dimen.px_40).toInt(),
                                0,
                                context.resources.getDimension(BaseR.dimen.px_40).toInt(),
                                0
                            )
                        }
                        text = item
                    }
                    // 将TabView添加到LinearLayout中
                    addView(itemTextView)
                    // Selection is cleared on every tab and set on the tapped one, even when it is
                    // already the active sort. Only a different position reloads from page 1.
                    itemTextView.setOnClickListener { view ->
                        for (child in mCategoryFilterLayout.children) {
                            // Reset the selected state of the child
                            child.isSelected = false
                        }
                        view.isSelected = true
                        if (mSortTagIndexOfList != (view as TabView).position) {
                            mSortTagIndexOfList = (view as TabView).position
                            mPageNumber = 1
                            loadCategoryAlbumList()
                            // The catch keeps a tracing failure inside the click handler, after
                            // the reload has already begun.
                            try {
                                val trace = TraceManager2.Trace()
                                trace.setup(61744, null, null)
                                trace.put("channelId", commonFragment?.tabId.toString())
                                trace.put("channelName", commonFragment?.tabName)
                                trace.put("orderType", (view as TabView).text.toString())
                                trace.put("currPage", "频道页")
                                trace.send()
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

    private fun setupTagListView() {
        val recyclerView = mNameRecyclerView
        // The name adapter is built on the first bind only. Later binds attach it again and
        // resubmit the current categoryList. Categories with a null name are left out.
        if (null == mTagNameListAdapter) {
            mTagNameListAdapter = CategoryNameAdapter().apply {
                val list =
                    mModuleData?.categoryList?.mapNotNull {
                        it.categoryName
                    }
                submitList(list)
                setOnItemClickListener(object : CategoryNameAdapter.ItemClickListener {
                    // Tapping the active category does nothing. Otherwise the position becomes the
                    // category index, the grid reloads from page 1 and the tapped name scrolls to
                    // 200 px from the start of the list.
                    override fun onItemClick(position: Int) {
                        if (mCategoryIndexOfList == position) return
                        mCategoryIndexOfList = position
                        mPageNumber = 1
                        loadCategoryAlbumList()
                        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                            position, 200
                        )
                        // The trace reads the category name with get at the index just set.
                        val trace = TraceManager2.Trace()
                        trace.setup(61743, null, null)
                        trace.put("channelId", commonFragment?.tabId.toString())
                        trace.put("channelName", commonFragment?.tabName)
                        trace.put("album_sec_Classification", mModuleData?.let {
                            // 二级分类名
                            it.categoryList?.get(mCategoryIndexOfList)?.categoryName
                        })
                        trace.put("currPage", "频道页")
                        trace.send()
                    }
                })
            }

            // The list and its divider take their orientation from
            // ListAdaptHelper.ORIENTATION_LANDxV_PORTxH.
            recyclerView.layoutManager =
                LinearLayoutManager(
                    itemView.context,
                    ListAdaptHelper.ORIENTATION_LANDxV_PORTxH,
                    false
                )
            // A transparent divider px_32 thick works as a gap between names. It is added only if
            // the list has no decoration yet.
            if (recyclerView.itemDecorationCount < 1) {
                recyclerView.addItemDecoration(MaterialDividerItemDecoration(
                    itemView.context,
                    ListAdaptHelper.ORIENTATION_LANDxV_PORTxH
                )
                    .apply {
                        this.dividerThickness =
                            recyclerView.resources.getDimension(BaseR.dimen.px_32).toInt()
                        this.dividerColor =
                            ContextCompat.getColor(recyclerView.context, R.color.transparent)
                    }
                )
            }
            recyclerView.adapter = mTagNameListAdapter
        } else {
            // The click listener reads mModuleData at tap time, so resubmitting the names here is
            // enough to follow the new categoryList.
            recyclerView.adapter = mTagNameListAdapter
            mTagNameListAdapter?.submitList(mModuleData?.categoryList?.mapNotNull { it.categoryName })
        }

    }


    private fun setupContentListView() {
        val recyclerView = mContentRecyclerView
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // Landscape shows the module's preloaded selectedCategoryContentList with no trailing
        // footer. Portrait attaches the helper's adapter, which puts the footer after the albums.
        if (ScreenUtil.isLandscape()) {
            recyclerView.adapter = mContentListAdapter
            mContentListAdapter.submitList(mModuleData?.selectedCategoryContentList)
        } else {
            recyclerView.adapter = mAdapterHelper.adapter
        }
        // A new vertical grid with SPAN_COUNT_H4_V4 columns is set on every bind, with horizontal
        // scrolling turned off.
        recyclerView.layoutManager =
            object : GridLayoutManager(
                itemView.context,
                ListAdaptHelper.SPAN_COUNT_H4_V4,
                RecyclerView.VERTICAL,
                false
            ) {
                override fun canScrollHorizontally(): Boolean = false
            }
        // The decoration is added once, so rebinds do not stack extra spacing.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(createViewHolderRecyclerDecoration(recyclerView.context))
        }
        // Incomplete lets the trailing adapter call onLoad. That first call moves the page from 0
        // to 1 and fills the grid, also after a rebind.
        mPageNumber = 0
        mAdapterHelper.trailingLoadState = LoadState.NotLoading.Incomplete
    }

    private fun setupCategory(homeTabDetail: HomeTabDetail) {
        val moduleData = homeTabDetail.getModuleData()
        // Any other module class leaves mModuleData null. The setup calls below then build no
        // tabs, no age labels and empty lists.
        mModuleData = if (moduleData is ChildCategoryModule) {
            moduleData
        } else null
        // An exposure trace is sent on every bind, naming the category at the current index.
        val trace = TraceManager2.Trace()
        trace.metaId = 61742
        trace.serviceId = "slipPage"
        trace.put("channelId", commonFragment?.tabId.toString())
        trace.put("channelName", commonFragment?.tabName)
        trace.put("album_sec_Classification", mModuleData?.let {
            // 二级分类名
            it.categoryList?.getOrNull(mCategoryIndexOfList)?.categoryName
        })
        trace.put("currPage", "频道页")
        trace.put("exploreType", "频道页")
        trace.send()
        // The grid is set up last because it resets the page and marks the list Incomplete after
        // setupAgeFilterView has set the age index.
        setupFilterView()
        setupAgeFilterView()
        setupTagListView()
        setupContentListView()
        // More opens the category screen with category_type 28 and the whole module as JSON, then
        // checks the network and sends a click trace.
        mCategoryMore?.setOnClickListener {
            navigate(
                "/activity/CategoryActivity",
            ) {
                withInt("category_type", 28)
                withString("category_data", mModuleData?.toJson())
            }
            NetUtil.checkNetToast()
            val clickTrace = TraceManager2.Trace()
            clickTrace.setup(61745, null, null)
            clickTrace.put("channelId", commonFragment?.tabId.toString())
            clickTrace.put("channelName", commonFragment?.tabName)
            clickTrace.put("album_sec_Classification", mModuleData?.let {
                // 二级分类名
                it.categoryList?.getOrNull(mCategoryIndexOfList)?.categoryName
            })
            clickTrace.put("currPage", "频道页")
            clickTrace.send()
        }
    }

    /**
     * Only moduleType 28 is bound. Any other type is logged, and the views keep their previous
     * state.
     */
    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        if (homeTabDetail.moduleType == 28) {
            setupCategory(homeTabDetail)
        } else {
            XMLog.e(TAG, "convert: Module-Data type not match: ${homeTabDetail.moduleType}")
        }
    }

    /**
     * Returns null when the content list in the layout is not a ChildRecyclerView.
     */
    override fun getCurrentChildRecyclerView() = mContentRecyclerView as? ChildRecyclerView
}
