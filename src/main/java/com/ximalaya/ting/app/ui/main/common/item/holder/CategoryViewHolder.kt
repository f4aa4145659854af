/*
 * Binds one home-tab module of type 10: a row of sort tabs, a list of tag names, and a grid of
 * albums for the chosen category, tag and sort. Each bind reads the CategoryModule, restores the
 * tag at mTagPosition, rebuilds the sort tabs, reattaches the tag list and resets paging. A sort
 * or tag change sets mPageNumber to 1 and calls loadCategoryAlbumList, while the trailing footer
 * in portrait raises the page by one per request. The fetch runs in mHolderScope; its items
 * replace the grid on page 1 and are appended on later pages, unless the tag or sort changed
 * meanwhile. Album, tag, sort-tab and more clicks each send a tracking event, and album and more
 * clicks also navigate.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.support.v4.media.MediaBrowserCompat
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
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
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.CategoryNameAdapter
import com.ximalaya.ting.app.ui.main.common.item.adapter.CategoryPreviewBindingAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.CategoryModule
import com.ximalaya.ting.app.widget.TabView
import com.ximalaya.ting.app.widget.decoration.createViewHolderRecyclerDecoration
import com.ximalaya.ting.app.widget.nestedrv.ChildRecyclerView
import com.ximalaya.ting.base.R.dimen
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.adapter.CommonLoadMoreAdapter
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.service.MediaService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import app.trace.TraceManager2.EventBuilder

private const val TAG = "CategoryViewHolder"

/**
 * Selection state outlives rebinds: mTagPosition, mSortValue and the tag adapter keep their
 * values, while each bind resets mPageNumber and the trailing load state.
 */
class CategoryViewHolder(itemView: View, commonFragment: CommonFragment) :
    ModuleBaseHolder(itemView, commonFragment) {
    /**
     * The views are looked up on first use and cached, so each findViewById runs at most once per
     * holder.
     */
    private val mCategoryFilterLayout: LinearLayout by lazy {
        itemView.findViewById(R.id.ll_category_filter)
    }
    private val mNameRecyclerView: RecyclerView by lazy {
        itemView.findViewById(R.id.rv_category_name)
    }

    private val mContentRecyclerView: RecyclerView by lazy {
        itemView.findViewById(R.id.rv_category_content)
    }
    /**
     * Nullable, so a layout without tv_module_more leaves the more link unbound instead of
     * failing.
     */
    private val mCategoryMore: TextView? by lazy {
        itemView.findViewById(R.id.tv_module_more)
    }

    private var mTagNameListAdapter: CategoryNameAdapter? = null
    /**
     * Index into the module's tagList of the chosen tag. It starts at 0, so the first tag is
     * chosen by default, and it keeps its value across binds.
     */
    private var mTagPosition: Int = 0
    /**
     * Tag name sent in tracking events. It is set from tagList on bind and on tag clicks.
     */
    private var mAttributeName: String? = null
    /**
     * Tag id passed to the fetch. loadCategoryAlbumList also compares it with its launch-time copy
     * to drop results for a tag that is no longer chosen.
     */
    private var mAttributeId: String? = null

    /**
     * Footer callbacks for the trailing load-state adapter. Only onLoad advances the page.
     */
    private val mTrailingListener =
        object : TrailingLoadStateAdapter.OnTrailingListener {
            override fun isAllowLoading(): Boolean {
                return super.isAllowLoading()
            }

            // Retries the same mPageNumber that failed, since the page was already advanced before
            // the failed request.
            override fun onFailRetry() {
                XMLog.d(TAG, "onFailRetry: load onFailRetry")
                loadCategoryAlbumList()
            }

            // After setupContentListView sets mPageNumber to 0, the first onLoad fetches page 1,
            // which replaces the grid. Each later call fetches page 2, 3 and so on, which are
            // appended.
            override fun onLoad() {
                XMLog.d(TAG, "load next")
                // 手动更新页码
                mPageNumber += 1
                loadCategoryAlbumList()
            }
        }

    /**
     * Grid adapter for album items. A click opens the album detail for the clicked item's media id
     * and sends a click event with the current channel and tag name.
     */
    val mContentListAdapter: CategoryPreviewBindingAdapter =
        CategoryPreviewBindingAdapter().apply {
            setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<MediaBrowserCompat.MediaItem> {
                override fun onClick(
                    adapter: BaseQuickAdapter<MediaBrowserCompat.MediaItem, *>,
                    view: View,
                    position: Int
                ) {
                    navigate("/album/detail") {
                        withString(
                            "album_media_id", adapter.getItem(position)?.mediaId
                        )
                    }
                    EventBuilder().apply {
                        click(61741, null, null)
                        putProperty("channelId", commonFragment?.tabId.toString())
                        putProperty("channelName", commonFragment?.tabName)
                        putProperty("album_sec_Classification", mAttributeName)
                        putProperty("albumId", adapter.getItem(position)?.mediaId)
                        putProperty("currPage", "频道页")
                        send()
                    }
                }
            })
        }
    private val mTrailingLoadStateAdapter = CommonLoadMoreAdapter().setOnLoadMoreListener(mTrailingListener)
    /**
     * Wraps the grid adapter with the trailing footer. Only the portrait grid uses the wrapped
     * adapter, so the footer and onLoad act only there.
     */
    internal val mAdapterHelper = QuickAdapterHelper.Builder(this.mContentListAdapter)
        .setTrailingLoadStateAdapter(mTrailingLoadStateAdapter)
        .build()

    /**
     * Starts at the first default sort value. Only a click on a sort tab with a different value
     * changes it, and binds leave it as it is.
     */
    private var mSortValue: String? = CategoryModule.defaultSort()[0].value

    internal var mModuleData: CategoryModule? = null
    /**
     * Last page requested: 0 means nothing is loaded yet, 1 is the first page. Each fetch reads it
     * when it starts.
     */
    internal var mPageNumber: Int = 0

    /**
     * Builds a popup list anchored to v, with one row per attrList entry drawn with the sort item
     * layout. The caller adds the listeners and shows it.
     */
    private fun initializeListPopupMenu(v: View, attrList: List<String>): ListPopupWindow {
        val threeAgeFilterPopWindow = ListPopupWindow(v.context, null, android.R.attr.listPopupWindowStyle)
        val threeAgeFilterAdapter = ArrayAdapter(
            v.context,
            R.layout.item_category_sort,
            R.id.tv_category_sort_name,
            attrList
        )
        threeAgeFilterPopWindow.setBackgroundDrawable(
            v.context.getDrawable(R.drawable.shape_category_sort_popup_bg)
        )
        threeAgeFilterPopWindow.setAdapter(threeAgeFilterAdapter)
        threeAgeFilterPopWindow.anchorView = v
        return threeAgeFilterPopWindow
    }

    /**
     * Fetches one page for the current category, tag id, sort value and page number. Page 1
     * replaces the grid, later pages append, and an empty page marks the list complete. Without
     * mHolderScope the call only logs, and the load state stays as it was.
     */
    private fun loadCategoryAlbumList() {
        NetUtil.checkNetToast()
        if (mHolderScope == null) {
            XMLog.i(TAG, "mHolderScope not initialize")
            return
        }

        // The tag, sort and page are copied at launch, so a selection change made during the
        // request can be detected when the result arrives.
        mHolderScope!!.launch() {
            // Null when the module or its category id is null; the fetch then stops before any
            // request.
            val categoryId = mModuleData?.categoryId?.let {
                MediaIdBuilder.createCategoryId(it.toLong())
            }
            val tagId = mAttributeId
            val sortValue = mSortValue
            val pageNumber = mPageNumber
            if (categoryId.isNullOrEmpty()) {
                XMLog.e(TAG, "refreshCategoryContent: category id is null")
                return@launch
            }
            // The page size is 12 in landscape and 20 otherwise, so the size of each page depends
            // on the orientation at fetch time.
            MediaService.fetchCategoryList(
                categoryId, tagId, sortValue, pageNumber,
                if (ScreenUtil.isLandscape()) {
                    12
                } else {
                    20
                }
            ).catch {
                XMLog.e(TAG, "refreshCategoryContent（onError）:category tag " + it)
                // catch sits upstream of flowOn(Dispatchers.IO), so it runs on the IO dispatcher.
                // It switches to Main before setting the Error state, which lets the footer offer
                // onFailRetry.
                withContext(Dispatchers.Main) {
                    mAdapterHelper.trailingLoadState = LoadState.Error(it)
                }
            }.flowOn(Dispatchers.IO).collect {
                XMLog.d(TAG, "refreshCategoryContent: $it")
                // Drops stale pages. Example: sort A's page 2 is in flight when the user picks
                // sort B; sortValue stays A while mSortValue is B, so the page 2 items are never
                // added to B's list.
                if (tagId != mAttributeId || sortValue != mSortValue) return@collect
                // The load state and list are changed on Main. immediate skips a re-dispatch when
                // the collector is already there.
                withContext(Dispatchers.Main.immediate) {
                    val categoryList = it.items
                    // An empty page marks the list complete, so the trailing adapter stops asking
                    // for more pages. An empty first page also clears the old items.
                    if (categoryList.isNullOrEmpty()) {
                        mAdapterHelper.trailingLoadState = LoadState.NotLoading.Complete
                        if (pageNumber == 1) mContentListAdapter.submitList(listOf())
                        XMLog.d(TAG, "refreshCategoryContent:category tag list is empty!")
                    } else {
                        mAdapterHelper.trailingLoadState = LoadState.NotLoading.Incomplete
                        // Page 1 starts a new selection, so it replaces the old items instead of
                        // appending to them.
                        if (pageNumber == 1) {
                            mContentListAdapter.submitList(categoryList)
                        } else {
                            mContentListAdapter.addAll(categoryList)
                        }
                    }
                }
            }
        }
    }

    private fun setupAgeFilterView() {
        val ageFilterPoup = initializeListPopupMenu(mCategoryFilterLayout, arrayListOf())
        mCategoryFilterLayout.setOnClickListener {
            mCategoryFilterLayout.isEnabled = false
            ageFilterPoup.show()
        }
        ageFilterPoup.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            if (mSortValue != mModuleData?.sortList?.get(position)?.value) {
                mSortValue = mModuleData?.sortList?.get(position)?.value
                mPageNumber = 1
                loadCategoryAlbumList()
                try {
                    EventBuilder().apply {
                        click(61744, null, null)
                        putProperty("channelId", commonFragment?.tabId.toString())
                        putProperty("channelName", commonFragment?.tabName)
                        putProperty("orderType", mModuleData?.sortList?.get(position)?.name)
                        putProperty("currPage", "频道页")
                        send()
                    }
                } catch (e: Exception) {
                    XMLog.e(TAG, "onItemSelected: out off index array exception")
                    e.printStackTrace()
                }
            }
            ageFilterPoup.dismiss()
        }
        ageFilterPoup.setOnDismissListener {
            mCategoryFilterLayout.postDelayed(
                { mCategoryFilterLayout.isEnabled = true },
                50
            )
        }
    }


    /**
     * Binds the whole module. It sets the tag fields first, because the event and the later loads
     * read them.
     */
    private fun setupCategory(homeTabDetail: HomeTabDetail) {
        // A module of another class gives null here. Then no sort tabs are shown, the tag list is
        // empty, and every fetch stops at the null category id.
        mModuleData = homeTabDetail.getModuleData() as? CategoryModule
        // mTagPosition survives rebinds, so the tag chosen earlier is kept. Without tags, the id
        // and name stay as they were, and the fetch then runs with a null tag id. A list with no
        // entry at mTagPosition gives a null id and name.
        if (!mModuleData?.tagList.isNullOrEmpty()) {
            mAttributeId = mModuleData?.tagList?.getOrNull(mTagPosition)?.idStr
            mAttributeName = mModuleData?.tagList?.getOrNull(mTagPosition)?.name
        }
        // Exposure event, sent once per bind with the tag name chosen above.
        EventBuilder().apply {
            metaId = 61742
            serviceId = "slipPage"
            putProperty("channelId", commonFragment?.tabId.toString())
            putProperty("channelName", commonFragment?.tabName)
            putProperty("album_sec_Classification", mAttributeName)
            putProperty("currPage", "频道页")
            putProperty("exploreType", "频道页")
            send()
        }
        // The content list goes last because it resets mPageNumber and the load state, which lets
        // the footer start loading with the fields already set.
        setupFilterView()
        setupTagListView()
        setupContentListView()
        // Opens the category screen with the whole module serialized to JSON and category_type 10,
        // the same value convert accepts.
        mCategoryMore?.setOnClickListener {
            navigate("/activity/CategoryActivity") {
                withInt("category_type", 10)
                withString(
                    "category_data",
                    mModuleData?.toJson()
                )
            }
            NetUtil.checkNetToast()
            EventBuilder().apply {
                click(61745, null, null)
                putProperty("channelId", commonFragment?.tabId.toString())
                putProperty("channelName", commonFragment?.tabName)
                putProperty("album_sec_Classification", mAttributeName)
                putProperty("currPage", "频道页")
                send()
            }
        }
    }

    /**
     * Sets up the grid, then resets paging so the list loads again from page 1.
     */
    private fun setupContentListView() {
        mContentRecyclerView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // Landscape attaches the bare adapter without a footer, so the grid shows the module's
            // selectedCategoryContentList and never pages. Tag or sort changes still load page 1
            // into the same adapter.
            if (ScreenUtil.isLandscape()) {
                adapter = mContentListAdapter
                mContentListAdapter.submitList(
                    mModuleData?.selectedCategoryContentList?.map { albumModule ->
                        albumModule.convertToMediaItem()
                    }
                )
            } else {
                adapter = mAdapterHelper.adapter
            }
            // A new grid layout manager is set on every bind. Horizontal scrolling is turned off
            // so the grid only moves vertically.
            layoutManager = object : GridLayoutManager(
                itemView.context,
                ListAdaptHelper.SPAN_COUNT_H4_V4,
                RecyclerView.VERTICAL,
                false
            ) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            // The guard keeps rebinds from stacking a second spacing decoration on the grid.
            if (itemDecorationCount < 1) {
                addItemDecoration(createViewHolderRecyclerDecoration(context))
            }
        }
        // Marks the list as not finished so the trailing adapter calls onLoad when its footer is
        // reached. In portrait this is what loads the first page, also after a rebind.
        mPageNumber = 0
        mAdapterHelper.trailingLoadState = LoadState.NotLoading.Incomplete
    }

    /**
     * Builds one TabView per sortList entry. A tapped tab is marked selected, and a new sort value
     * reloads from page 1.
     */
    private fun setupFilterView() {
        // A rebind builds the tabs anew, so the last bind's tabs go first.
        mCategoryFilterLayout.removeAllViews()
        // map keeps one tab per entry, so a tab's position is its index into sortList. A null name
        // shows a fixed default label. An empty or null list adds no tabs.
        mModuleData?.sortList?.map { it.name ?: "综合排序" }?.takeIf { it.isNotEmpty() }?.let {
            mCategoryFilterLayout.apply {
                it.forEachIndexed { index, filterName ->
                    TabView(context).apply {
                        setSelectedTabTextAppearance(R.style.Category_Select_TabTextStyle)
                        setDefTabTextAppearance(R.style.Category_Def_TabTextStyle)
                        setPosition(index)
                        // The first tab gets no left padding, so the row starts flush. Every other
                        // tab gets px_40 on both sides.
                        when (index) {
                            0 -> setPadding(
                                0,
                                0,
                                mCategoryFilterLayout.context.resources.getDimension(dimen.px_40).toInt(),
                                0
                            )
                            else -> setPadding(
                                mCategoryFilterLayout.context.resources.getDimension(dimen.px_40).toInt(),
                                0,
                                mCategoryFilterLayout.context.resources.getDimension(dimen.px_40).toInt(),
                                0
                            )
                        }
                        text = filterName
                        mCategoryFilterLayout.addView(this)
                        // Clears the selected state on every tab in the row before selecting the
                        // tapped one, so only one tab shows as selected.
                        setOnClickListener { view ->
                            for (v in mCategoryFilterLayout.children) {
                                v.isSelected = false
                            }
                            view.isSelected = true

                            // Tapping the tab that is already chosen changes the highlight but
                            // starts no reload.
                            if (mSortValue != mModuleData?.sortList?.get((view as TabView).position)?.value) {
                                mSortValue =
                                    mModuleData?.sortList?.get((view as TabView).position)?.value
                                mPageNumber = 1
                                loadCategoryAlbumList()
                                // The event is sent inside try, so an exception while it is built
                                // or sent is logged instead of escaping the click handler.
                                try {
                                    EventBuilder().apply {
                                        click(61744, null, null)
                                        putProperty("channelId", commonFragment?.tabId.toString())
                                        putProperty("channelName", commonFragment?.tabName)
                                        putProperty("orderType", (view as TabView).text.toString())
                                        putProperty("currPage", "频道页")
                                        send()
                                    }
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
    }

    /**
     * Shows the tag names. A click selects that tag, reloads from page 1, scrolls the tapped tag
     * into view and sends a click event.
     */
    private fun setupTagListView() {
        mNameRecyclerView.apply {
            // The tag adapter is built only on the first bind. Later binds reattach it and
            // resubmit the current tag names.
            if (mTagNameListAdapter == null) {
                val recyclerView = this
                mTagNameListAdapter = CategoryNameAdapter().apply {
                    submitList(mModuleData?.tagList?.mapNotNull { it.name })
                    setOnItemClickListener(object : CategoryNameAdapter.ItemClickListener {
                        override fun onItemClick(position: Int) {
                            // Tapping the tag that is already chosen does nothing: no reload, no
                            // scroll and no event.
                            if (mTagPosition == position) {
                                return
                            }
                            mTagPosition = position
                            mAttributeName = mModuleData?.tagList?.get(position)?.name
                            mAttributeId = mModuleData?.tagList?.get(position)?.idStr
                            mPageNumber = 1
                            // After the reload starts, the tag list scrolls so the tapped tag sits
                            // 200 px from its start edge.
                            loadCategoryAlbumList()
                            (recyclerView.layoutManager as? LinearLayoutManager)
                                ?.scrollToPositionWithOffset(position, 200)
                            EventBuilder().apply {
                                click(61743, null, null)
                                putProperty("channelId", commonFragment?.tabId.toString())
                                putProperty("channelName", commonFragment?.tabName)
                                putProperty("album_sec_Classification", mAttributeName)
                                putProperty("currPage", "频道页")
                                send()
                            }
                        }

                    })
                }
                // The layout manager is set only on this first bind. Later binds keep the one the
                // RecyclerView already holds.
                layoutManager = LinearLayoutManager(
                    itemView.context,
                    ListAdaptHelper.ORIENTATION_LANDxV_PORTxH,
                    false
                )
                // A transparent divider of px_32 thickness acts as plain spacing between tags. The
                // guard keeps it from being added twice.
                if (this.itemDecorationCount < 1) {
                    addItemDecoration(
                        MaterialDividerItemDecoration(
                            itemView.context,
                            ListAdaptHelper.ORIENTATION_LANDxV_PORTxH
                        ).apply {
                            dividerThickness = recyclerView.resources.getDimension(dimen.px_32).toInt()
                            dividerColor =
                                ContextCompat.getColor(recyclerView.context, R.color.transparent)
                        }
                    )

                }
                adapter = mTagNameListAdapter
            } else {
                // On a rebind, the existing adapter, with its click listener, is reattached and
                // fed the new module's tag names.
                mNameRecyclerView.adapter = mTagNameListAdapter
                mTagNameListAdapter?.submitList(mModuleData?.tagList?.mapNotNull { it.name })
            }
        }
    }

    /**
     * Only moduleType 10 is bound. Any other type is logged and leaves the views as they were.
     */
    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        if (homeTabDetail.moduleType == 10) {
            setupCategory(homeTabDetail)
        } else {
            XMLog.e(TAG, "convert: Module-Data type not match: ${homeTabDetail.moduleType}")
        }
    }

    /**
     * Returns the album grid only if it is a ChildRecyclerView, otherwise null.
     */
    override fun getCurrentChildRecyclerView(): ChildRecyclerView? {
        return mContentRecyclerView as? ChildRecyclerView
    }
}
