/*
 * Builds the radio screen from three sections: recently played stations, a strip of category tabs,
 * and a grid of stations for the selected category, each with its own adapter. The view model
 * publishes data through LiveData, and initViewObservable sends each stream to a submit method
 * that fills an adapter and shows or hides that section. When categories arrive, the first one is
 * selected automatically; tapping a tab selects another, and either way the view model is asked
 * for that category's stations. Tapping a station asks the view model to play it and opens the
 * player only when both play checks pass. A location listener is registered in onCreate and
 * removed in onDestroy, and each location update refetches the categories.
 */
package com.ximalaya.ting.app.ui.main.radio

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.player.PlayStatusManager
import com.ximalaya.ting.app.widget.decoration.createViewHolderRecyclerDecoration
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ThreadUtils
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.widget.NestedHorizontalScrollView
import com.ximalaya.ting.base.widget.NestedRecyclerView
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.manager.location.LocationManager
import com.ximalaya.ting.common.utils.ext.gone
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.common.utils.ext.onClick
import com.ximalaya.ting.common.utils.ext.toggleVisibleOrGone
import com.ximalaya.ting.common.utils.ext.visible
import com.ximalaya.ting.sdk.model.PagingResponse
import com.ximalaya.ting.base.view.BaseMvvmFragment
import dagger.hilt.android.AndroidEntryPoint
import app.trace.TraceManager2.EventBuilder

/**
 * 电台页面
 */
@AndroidEntryPoint(BaseMvvmFragment::class)
class RadioFragment : Hilt_RadioFragment<RadioViewModel>(), LocationManager.OnLocationUpdateListener {

    /**
     * Each lazy delegate builds its adapter once, on first use in initView, and the fragment keeps
     * that single instance for its whole lifetime.
     */
    private val mRadioRecentListAdapter by lazy { RadioRecentListAdapterV2() }
    private val mRadioCategoryAdapter by lazy { RadioCategoryAdapter() }
    /**
     * The item layout is picked from the orientation at the moment the adapter is first built:
     * horizontal items in landscape, vertical ones in portrait.
     */
    private val mRadioContentListAdapter by lazy {
        RadioContentListAdapter(
            if (ScreenUtil.isLandscape()) R.layout.item_radio_list_h else R.layout.item_radio_list_v
        )
    }

    /**
     * These view references stay null until initView binds them, and every later use goes through
     * ?. so a call made before binding does nothing.
     */
    private var nhsRadioList: NestedHorizontalScrollView? = null
    private var rvRecent: NestedRecyclerView? = null
    private var rvCategoryName: NestedRecyclerView? = null
    private var rvCategoryContent: RecyclerView? = null
    private var tvRecentMore: TextView? = null
    private var tvRecentMoreArrow: TextView? = null
    private var tvCategoryMore: TextView? = null
    private var vLocation: View? = null
    private var clRadioRecent: View? = null
    private var clRadioCategory: View? = null
    private var llContentEmpty: View? = null

    /**
     * The city values are not used here; refetching the categories also reloads the station grid,
     * because submitRadioCategoryList requests the first category's stations.
     */
    override fun onLocationUpdate(cityCode: String, cityName: String) {
        //定位信息发生更新，重新拉取分类信息
        mViewModel.getRadioCategoryList()
    }

    override fun onBindPortraitLayout(): Int {
        return R.layout.fragment_radio_v
    }

    override fun onBindHorizontalLayout(): Int {
        return R.layout.fragment_radio_h
    }

    override fun initView(mView: View) {
        nhsRadioList = findViewById(R.id.nhs_radio_list)
        rvRecent = findViewById(R.id.rv_recent)
        rvCategoryName = findViewById(R.id.rv_category_name)
        rvCategoryContent = findViewById(R.id.rv_category_content)
        tvRecentMore = findViewById(R.id.tv_recent_more)
        tvRecentMoreArrow = findViewById(R.id.tv_module_more_arrow)
        tvCategoryMore = findViewById(R.id.tv_category_more)
        vLocation = findViewById(R.id.v_location)
        clRadioRecent = findViewById(R.id.cl_radio_recent)
        clRadioCategory = findViewById(R.id.cl_radio_category)
        llContentEmpty = findViewById(R.id.ll_content_empty)

        rvRecent?.apply {
            adapter = mRadioRecentListAdapter.apply {
                // getItem may return null, so a null mediaId can reach navigateToPlayer, and the
                // view model's play call decides what happens with it.
                setOnDebouncedItemClick { adapter, view, position ->
                    navigateToPlayer(adapter.getItem(position)?.mediaId)
                    //埋点
                    EventBuilder().apply {
                        click(61767, null, null)
                        putProperty("broadcastId", adapter.getItem(position)?.mediaId)
                        putProperty("broadcastName", adapter.getItem(position)?.description?.title?.toString())
                        putProperty("currPage", "broadcastPage")
                        send()
                    }
                }
            }
            // The count check stops a second divider being stacked if initView runs again on the
            // same RecyclerView; because the divider is transparent, it only adds px_50 of spacing
            // between items.
            if (itemDecorationCount < 1) {
                val decoration = MaterialDividerItemDecoration(context, ListAdaptHelper.ORIENTATION_LANDxV_PORTxH)
                decoration.dividerThickness = context.resources.getDimension(BaseR.dimen.px_50).toInt()
                decoration.dividerColor = ContextCompat.getColor(context, R.color.transparent)
                addItemDecoration(decoration)
            }
        }
        tvRecentMore?.onClick { recentMoreClicked() }
        tvRecentMoreArrow?.onClick { recentMoreClicked() }
        rvCategoryName?.apply {
            adapter = mRadioCategoryAdapter.apply {
                // A tab tap loads that category's stations and shows the location entry only when
                // the view model treats the category as local.
                this.setClickListener(object : RadioCategoryAdapter.ItemClickListener {
                    override fun onItemClick(position: Int, item: MediaBrowserCompat.MediaItem) {
                        mViewModel.getRadioList(item)
                        toggleLocationVisible(item)
                        //埋点
                        EventBuilder().apply {
                            click(61773, null, null)
                            putProperty("classification", item.description.title?.toString())
                            putProperty("currPage", "broadcastPage")
                            send()
                        }
                    }
                })
            }
        }
        //拉取分类列表
        mViewModel.getRadioCategoryList()
        // Both canScroll overrides return false, so the grid never scrolls by itself and the
        // enclosing layout does all scrolling; overscroll effects are turned off to match.
        rvCategoryContent?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = object : GridLayoutManager(context, ListAdaptHelper.SPAN_COUNT_H4_V4, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            adapter = mRadioContentListAdapter.apply {
                this.setClickListener(object : RadioContentListAdapter.ItemClickListener {
                    override fun onItemClick(position: Int, item: MediaBrowserCompat.MediaItem) {
                        navigateToPlayer(item.mediaId)
                        //埋点
                        EventBuilder().apply {
                            click(61770, null, null)
                            putProperty("broadcastId", item.mediaId)
                            putProperty("broadcastName", item.description?.title?.toString())
                            putProperty("currPage", "broadcastPage")
                            send()
                        }
                    }
                })
            }
            if (itemDecorationCount < 1) {
                addItemDecoration(
                    createViewHolderRecyclerDecoration(
                        context
                    )
                )
            }
        }
        // Posting the scroll with a 100 ms delay lets the horizontal scroll view lay out its
        // children first, so fullScroll has real content widths to scroll against.
        if (ScreenUtil.isLandscape()) {
            //横屏时将电台列表滚动到最左侧
            ThreadUtils.runOnUiThreadDelay({
                nhsRadioList?.fullScroll(View.FOCUS_LEFT)
            }, 100)
        }
    }

    override fun initData() {
        super.initData()
        //拉取最近列表
        getRadioRecentList(GlobalUserProfileLiveData.isLogin())
    }

    override fun initListener() {
        super.initListener()
        // The category and title come from the category adapter's selection fields, and the screen
        // is opened with type 2 for a local category and type 3 otherwise.
        tvCategoryMore?.onClick {
            //跳转电台分类页
            val category = mRadioCategoryAdapter.mSelectCategoryMediaId
            val title = mRadioCategoryAdapter.mSelectCategoryTitle
            if (mViewModel.isLocalRadioType(mRadioCategoryAdapter.mSelectCategoryMediaItem)) {
                RadioCategoryActivity.navigate(
                    2,
                    category,
                    title
                )
            } else {
                RadioCategoryActivity.navigate(
                    3,
                    category,
                    title
                )
            }
            //埋点
            NetUtil.checkNetToast()
            EventBuilder().apply {
                click(61772, null, null)
                putProperty("classification", title)
                putProperty("currPage", "broadcastPage")
                send()
            }
        }
        // Choosing a city happens on another screen; a change there comes back through
        // onLocationUpdate, which refetches the categories.
        vLocation?.onClick {
            // 跳转设置地区页面
            navigate("/activity/SelectCityActivity")
            //埋点
            NetUtil.checkNetToast()
            EventBuilder().apply {
                click(61774, null, null)
                putProperty("currPage", "broadcastPage")
                send()
            }
        }
    }

    override fun initViewObservable() {
        // The local and general content streams both feed submitRadioList, so the grid shows
        // whichever list was emitted last.
        observeLiveData(mViewModel.radioRecentListLiveData) {
            submitRadioRecentList(it)
        }
        observeLiveData(mViewModel.radioCategoryListLiveData) {
            submitRadioCategoryList(it)
        }
        observeLiveData(mViewModel.radioLocalContentLiveData) {
            submitRadioList(it)
        }
        observeLiveData(mViewModel.radioContentListLiveData) {
            submitRadioList(it)
        }
        // Each login change re-runs the recent-list decision, fetching it on login and hiding the
        // section on logout.
        observeLiveData(GlobalUserProfileLiveData) {
            getRadioRecentList(it.isLogin)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with the removal in onDestroy, so the manager holds this
        // fragment only while it exists.
        LocationManager.addOnLocationUpdateListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LocationManager.removeOnLocationUpdateListener(this)
    }

    /**
     * 刷新接口
     */
    override fun refreshData() {
        // Refreshing repeats the recent and category fetches; the station grid reloads through the
        // category callback and is not requested directly.
        super.refreshData()
        getRadioRecentList(GlobalUserProfileLiveData.isLogin())
        mViewModel.getRadioCategoryList()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            //埋点
            EventBuilder().apply {
                pageView(61765, "broadcastPage", null)
                putProperty("location", LocationManager.getCity())
                // The flag is always sent as the string "false", whatever the location manager
                // currently holds.
                putProperty("is_get_location", "false")
                putProperty("currPage", "broadcastPage")
                send()
            }
        }
    }

    /**
     * 获取最近收听列表
     */
    private fun getRadioRecentList(isLogin: Boolean) {
        // When logged out, the section is hidden but the adapter keeps its old items, which become
        // visible again after a later non-empty submit.
        if (isLogin) {
            mViewModel.getRecentRadioList()
        } else {
            //隐藏最近收听tab
            clRadioRecent?.gone()
        }
    }

    /**
     * 跳转播放器页面
     */
    private fun navigateToPlayer(mediaId: String?) {
        // Both gates must pass: the view model must accept the play request and PlayStatusManager
        // must allow playback; otherwise the user stays on this screen.
        if (mViewModel.play(mediaId)) {
            if (PlayStatusManager.isAllowPlay) {
                navigate("/player/main")
            }
        }
    }

    /**
     * 跳转到更多页面
     */
    private fun recentMoreClicked() {
        // The "more" screen for recent items always opens with type 1 and the fixed id "recent".
        RadioCategoryActivity.navigate(1, "recent", "常听")
        //埋点
        EventBuilder().apply {
            click(61769, null, null)
            putProperty("currPage", "broadcastPage")
            send()
        }
    }

    /**
     * 显示最近收听数据
     */
    private fun submitRadioRecentList(pagingResponse: PagingResponse) {
        // A null list counts as size 0, so the section is hidden; with, for example, three items,
        // it is shown and filled, and an exposure event is sent on each non-empty delivery.
        if ((pagingResponse.items?.size ?: 0) > 0) {
            clRadioRecent?.visible()
            mRadioRecentListAdapter.submitList(pagingResponse.items)
            //埋点
            //电台收听-最近收听曝光点
            EventBuilder().apply {
                metaId = 61768
                serviceId = "slipPage"
                putProperty("currPage", "broadcastPage")
                putProperty("exploreType", "broadcastPage")
                send()
            }
        } else {
            //隐藏最近收听tab
            clRadioRecent?.gone()
        }
    }

    /**
     * 显示电台分类列表
     */
    private fun submitRadioCategoryList(pagingResponse: PagingResponse) {
        if ((pagingResponse.items?.size ?: 0) > 0) {
            //显示分类模块
            clRadioCategory?.visible()
            mRadioCategoryAdapter.submitList(pagingResponse.items)
            // Selecting the first category repeats what a tab tap does (load its stations and
            // toggle the location entry) but sends no click event.
            pagingResponse.items?.first()?.apply {
                //请求数据
                mViewModel.getRadioList(this)
                //地区选择view显隐
                toggleLocationVisible(this)
            }
            //埋点
            //电台收听-电台分类曝光点
            EventBuilder().apply {
                metaId = 61771
                serviceId = "slipPage"
                // get(0) cannot fail here because the size check above guarantees at least one
                // item.
                putProperty("classification", pagingResponse.items?.get(0)?.description?.title?.toString())
                putProperty("currPage", "broadcastPage")
                putProperty("exploreType", "broadcastPage")
                send()
            }
        } else {
            //隐藏分类模块
            clRadioCategory?.gone()
        }
    }

    /**
     * 刷新内容列表
     */
    private fun submitRadioList(pagingResponse: PagingResponse) {
        // Landscape shows at most ten stations: 25 items become 10, while 4 items stay 4.
        if (ScreenUtil.isLandscape()) {
            // With data, the category block gets wrap-content width so it sizes to the grid; with
            // no data it gets match-parent width so the empty view fills it. Both cases keep the
            // same px_24 end margin and match-parent height.
            mRadioContentListAdapter.submitList(pagingResponse.items?.take(10))
            //在有数据时候(至少有一个)将父布局设置为wrap_content
            //在无数据时候，将父布局设置为match_parent，让无数据占满整个父布局
            if (!pagingResponse.items.isNullOrEmpty()) {
                (LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )).let {
                    it.marginEnd = resources.getDimension(BaseR.dimen.px_24).toInt()
                    clRadioCategory?.layoutParams = it
                }
                //切换为有数据显示
                llContentEmpty?.gone()
            } else {
                (LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )).let {
                    it.marginEnd = resources.getDimension(BaseR.dimen.px_24).toInt()
                    clRadioCategory?.layoutParams = it
                }
                //切换为无数据显示
                llContentEmpty?.visible()
            }
        } else {
            // Portrait shows the full list, and the empty view appears only when the list is null
            // or empty.
            mRadioContentListAdapter.submitList(pagingResponse.items)
            //判断是否需要展示空页面
            llContentEmpty?.toggleVisibleOrGone(pagingResponse.items.isNullOrEmpty())
        }
    }

    /**
     * 切换地区选择view显示
     */
    private fun toggleLocationVisible(mediaItem: MediaBrowserCompat.MediaItem?) {
        // A null item is passed straight to isLocalRadioType, so the view model decides whether
        // the location entry shows in that case.
        vLocation?.toggleVisibleOrGone(mViewModel.isLocalRadioType(mediaItem))
    }

    companion object {

        @JvmStatic
        fun newInstance(): RadioFragment {
            return RadioFragment()
        }
    }

}
