/*
 * Shows one home tab's modules in a RecyclerView and sends page-view events for it.
 * initViewObservable reads the arguments that newInstance packs into tabId, tabType, tabName and
 * the ViewModel's page id, then routes every content LiveData update to setPageContent.
 * setPageContent picks an error, empty or list state and filters modules by type before submitting
 * them to CommonContentAdapter. Loading starts from initData when no content exists yet and runs
 * again on refreshData, which for tabType 1 is handed to MainActivity instead.
 */
package com.ximalaya.ting.app.ui.main.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2.EventBuilder
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.MainActivity
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.model.NewHomePageTabResult
import com.ximalaya.ting.app.ui.main.common.model.module.RecommendAlbumV2
import com.ximalaya.ting.base.R as BaseR
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ext.arch.observeLiveData
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.base.view.BaseMvvmFragment
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMvvmFragment::class)
class CommonFragment: Hilt_CommonFragment<CommonViewModel>() {
    companion object {
        private const val TAG = "CommonFragment"

        @JvmStatic
        fun newInstance(tabId: Int, tabType: Int, tabName: String): CommonFragment {
            return CommonFragment().apply {
                arguments = Bundle().apply {
                    putInt("tabId", tabId)
                    putInt("tabType", tabType)
                    putString("TabName", tabName)
                }
            }
        }
    }

    var tabId = 0  //区分每个fragment的唯一标识
    /**
     * A value of 1 selects the recommend-page path in onResume, setUserVisibleHint and
     * refreshData; any other value selects the channel path.
     */
    var tabType = 0
    var tabName: String = ""

    val viewModel: CommonViewModel
        get() = mViewModel

    override fun onBindPortraitLayout(): Int {
        return R.layout.fragment_recommend_v
    }

    override fun onBindHorizontalLayout(): Int {
        return R.layout.fragment_recommend_h
    }

    override fun initData() {
        super.initData()
        // The subscription is made only when the ViewModel holds no content yet, so a ViewModel
        // that already has data is not reloaded. After that, every emission of the global user
        // profile clears the error view and reloads the page.
        if (mViewModel.getContentLiveData().value == null) {
            GlobalUserProfileLiveData.observe(this) {
                hideNetWorkErrView()
                mViewModel.refreshPageContent()
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    override fun initView(mView: View) {
        val recommendRecyclerView = findViewById(R.id.rv_recommend) as RecyclerView
        recommendRecyclerView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // The adapter starts with an empty list and is filled later through submitList in
            // setPageContent.
            adapter = CommonContentAdapter(mutableListOf(), this@CommonFragment,tabType)
            layoutManager = LinearLayoutManager(
                context,
                ListAdaptHelper.ORIENTATION_LANDxH_PORTxV,
                false,
            )
            // This guard stops a repeated initView on the same RecyclerView from stacking a second
            // divider.
            if (itemDecorationCount < 1) {
                val listItemDecoration = MaterialDividerItemDecoration(
                    context,
                    ListAdaptHelper.ORIENTATION_LANDxH_PORTxV
                )
                // The divider is painted transparent, so it only adds a gap between items: px_30
                // in landscape and px_60 otherwise.
                val dividerThickness = if (ScreenUtil.isLandscape()) {
                    context.resources.getDimension(BaseR.dimen.px_30)
                } else {
                    context.resources.getDimension(BaseR.dimen.px_60)
                }.toInt()
                listItemDecoration.dividerThickness =
                    dividerThickness
                listItemDecoration.dividerColor = ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
                addItemDecoration(listItemDecoration)
            }
        }
    }

    override fun initViewObservable() {
        // The defaults apply only when a key is missing from the bundle, and tabType then falls
        // back to 1, the recommend-page value.
        arguments?.run {
            //获取推荐页要显示的数据源id
            mViewModel.mTabPageId.set(this.getInt("tabId",0).toString())
            tabId = this.getInt("tabId",0)
            tabType = this.getInt("tabType",1)
            tabName = this.getString("TabName","")
        }
        XMLog.i(
            TAG,
            "initViewObservable: tab id ${arguments?.getInt("tabId", 0)}}"
        )
        // Every posted value reaches setPageContent, including the placeholder result the
        // ViewModel posts when a request fails.
        observeLiveData(mViewModel.getContentLiveData()) {
            setPageContent(it)
        }
    }


    /**
     * 填充资源
     */
    private fun setPageContent(it: NewHomePageTabResult?) {
        // Any earlier error state is cleared first, so each branch below starts from a neutral
        // view.
        hideNetWorkErrView()
        // A null result or a null moduleList is treated as a failed load.
        if (it == null || it.moduleList == null) {
            val adapter = (findViewById(R.id.rv_recommend) as RecyclerView).adapter
            //显示异常页面 当刷新的时候，因为缓存至少有数据，所以不能显示page页面
            if ((adapter?.itemCount ?: 0) > 0) {
                // For example, if a refresh fails while 6 items are shown, the old items stay on
                // screen and no error view appears.
                return
            }
            (findViewById(R.id.rv_recommend) as RecyclerView).adapter?.apply {
                (this as CommonContentAdapter).submitList(listOf())
            }
            // This line is reached only when the adapter is empty, so the error view never covers
            // loaded content.
            showNetWorkErrView()
            return
        }
        //显示空页面
        if (it.moduleList.isEmpty()) {
            // An empty but non-null module list shows the no-data view and leaves the adapter's
            // current items untouched.
            showNoDataView()
            return
        }
        XMLog.d(TAG, "setPageContent: fill data")
        //1 填充资源
        (findViewById(R.id.rv_recommend) as RecyclerView).adapter?.apply {
            if (this is CommonContentAdapter) {
                // Only the module types listed in the when blocks are kept; any other moduleType
                // is dropped before the list is submitted.
                val list = it.moduleList.filter { homeTabDetail ->
                    //filter
                    if (ScreenUtil.isLandscape()) {
                        when (homeTabDetail.moduleType) {
                            100, //换一换（横向3个专辑）
                            5, //横向滚动排行
                            3, //个性化推荐
                            27, //横向卡片（专辑）
                            8, //横向卡片（专辑）
                            23, //小图标
                            9,  //横向卡片（专辑）
                            17, //横向卡片（专辑）
                            18, //横向卡片（专辑）
                            22, //小人脸
                            15,
                            11, //横向滚动无序号
                            10, //横向滚动无序号,
                            28, //横向卡片（声音）
                            19, //横向卡片（声音）
                            25, //横向卡片（声音）
                            24, //横向卡片（FM电台）
                            26, //横向卡片（直播s)
                                -> true
                            else -> false
                        }
                    } else {
                        when (homeTabDetail.moduleType) {
                            100, //换一换（横向3个专辑）
                            5, //横向滚动排行
                            3, //个性化推荐
                            27, //横向卡片（专辑）
                            8, //横向卡片（专辑）
                            23, //小图标
                            9,  //横向卡片（专辑）
                            17, //横向卡片（专辑）
                            18, //横向卡片（专辑）
                            22, //小人脸
                            15,
                            11, //横向滚动无序号
                            10, //横向滚动无序号,
                            28, //横向卡片（声音）
                            19, //横向卡片（声音）
                            25, //横向卡片（声音）
                            24, //横向卡片（FM电台）
                            26, //横向卡片（直播s)
                                -> true
                            else -> false
                        }
                    }
                }.toMutableList()
                // The filtered list replaces the adapter's previous contents.
                submitList(list)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // An event is sent only when the fragment is flagged as visible, so tabs kept alive
        // off-screen do not report when they resume.
        if (userVisibleHint){
            if (tabType == 1) {
                EventBuilder().apply {
                    pageView(60679, "commendPage", null)
                    putProperty("currPage", "commendPage")
                }.send()
            }else{
                EventBuilder().apply {
                    pageView(61725, "频道页",null)
                    putProperty("channelId", tabId.toString())
                    putProperty("channelName", tabName)
                    putProperty("currPage", "频道页")
                }.send()
            }
        }
    }

    /**
     * This sends the same event as onResume, so a tab that becomes visible through the visibility
     * hint also reports. Because tabId and tabName come from initViewObservable, the hint must
     * arrive after the arguments have been read for the channel event to carry real values.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (tabType == 1) {
                EventBuilder().apply {
                    pageView(60679, "commendPage", null)
                    putProperty("currPage", "commendPage")
                }.send()
            }else{
                EventBuilder().apply {
                    pageView(61725, "频道页", null)
                    putProperty("channelId", tabId.toString())
                    putProperty("channelName", tabName)
                    putProperty("currPage", "频道页")
                }.send()
            }
        }
    }

    /**
     * 即使刷新
     */
    override fun refreshData() {
        super.refreshData()
        if (tabType == 1){ //推荐页：调用推荐页刷新数据，将刷新操作选择权交给MainActivity刷新
            // If the host is not MainActivity, a tabType 1 refresh does nothing beyond
            // super.refreshData.
            if (mActivity is MainActivity) {
                (mActivity as MainActivity).refreshData()
            }
        }else{
            mViewModel.refreshPageContent()
        }
    }

    /**
     * 获取更多猜喜
     */
    fun getGuessLikeMore(type: Int): List<RecommendAlbumV2>?{
        // This returns the ViewModel's shared list at once and also starts a background request
        // that refills it. The caller therefore gets the current items, and the same list object
        // holds the new ones after the request completes. The type is passed through: 1 selects
        // the normal list and any other value the child list.
        return mViewModel.getGuessLikeLiveData(
            type,
            mViewModel.getContentLiveData().value?.moduleList
        )
    }

    override fun onDestroy() {
        // 释放适配器
        (findViewById(R.id.rv_recommend) as RecyclerView?)?.apply {
            adapter = null
        }
        super.onDestroy()
    }
}
