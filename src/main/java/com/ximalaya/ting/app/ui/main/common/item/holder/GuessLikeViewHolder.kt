/*
 * Binds a grid of recommended albums that can be refreshed in place. convert picks setupGuessLike
 * or setupChildGuessLike by module type. Each fills the grid from the module's itemList, sends one
 * exposure trace per item and wires the refresh button. A refresh spins the icon, then
 * refreshModuleData takes the next screenful of albums from the mAlbumList buffer, topping the
 * buffer up from the fragment when it runs low. Refreshes run in mHolderScope, so they need the
 * holder to be attached.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.GuessLikeBindingAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.GuessLikeModule
import com.ximalaya.ting.app.ui.main.common.model.module.RecommendAlbumV2
import com.ximalaya.ting.app.widget.decoration.createViewHolderRecyclerDecoration
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.navigate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.trace.TraceManager2
import java.util.LinkedList

private const val TAG = "GuessLikeViewHolder"

class GuessLikeViewHolder(itemView: View, commonFragment: CommonFragment) :
    ModuleBaseHolder(itemView, commonFragment) {

    private val mRecyclerView: RecyclerView by lazy {
        itemView.findViewById(R.id.rv_guess_like)
    }

    private val mTvGuessLikeTitle: TextView by lazy {
        itemView.findViewById(R.id.tv_module_title)
    }

    private val mRefreshView: LinearLayout by lazy {
        itemView.findViewById(R.id.ll_guess_like_refresh)
    }

    private val mRefreshIcon: TextView by lazy {
        itemView.findViewById(R.id.tv_guess_like_refresh_icon)
    }

    /**
     * Created on the first refresh and reused after that. stopAnimator checks isInitialized, so
     * calling it before then does nothing.
     */
    private lateinit var mObjectAnimator: ObjectAnimator
    /**
     * Only setupGuessLike keeps its adapter here. setupChildGuessLike builds a new one on each
     * bind.
     */
    private var mAdapter: GuessLikeBindingAdapter? = null


    //处理空布局
    private val mEmptyDataLayout: LinearLayout by lazy {
        itemView.findViewById(R.id.ll_empty_view)
    }

    private var mPosition = 0

    /**
     * Albums fetched for refreshes but not yet shown, kept in fetch order and taken from the
     * front. It starts empty and is filled only by refreshModuleData.
     */
    private var mAlbumList: LinkedList<RecommendAlbumV2> = LinkedList()

    /**
     * Methods below is for module convert logic
     */

//    更多为你推荐模块
    private fun setupGuessLike(tabDetail: HomeTabDetail) {
        mTvGuessLikeTitle.text = tabDetail.title
        // 获取module data
        val moduleData = tabDetail.getModuleData()
        // Data that is not a GuessLikeModule gives null, which shows the empty layout and submits
        // a null list.
        val module = moduleData as? GuessLikeModule
        // 初始化空布局
        mEmptyDataLayout.visibility =
            if (!module?.itemList.isNullOrEmpty()) View.GONE else View.VISIBLE

        // 初始化recycle view和adapter
        val rv = mRecyclerView
        // The first bind builds the adapter, click listener, grid and decoration. Later binds only
        // resubmit itemList to the same adapter.
        if (mAdapter == null) {
            val adapter = GuessLikeBindingAdapter()
            adapter.submitList(module?.itemList)
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<RecommendAlbumV2> {
                override fun onClick(adapter: BaseQuickAdapter<RecommendAlbumV2, *>, view: View, position: Int) {
                    val content = adapter.getItem(position)
                    NetUtil.checkNetToast()

                    navigate("/album/detail") {
                        withString("album_media_id", content?.album?.mediaId)
                    }
                    // 埋点数据
                    val trace = TraceManager2.EventBuilder()
                    trace.click(60697, null, null)
                    trace.put("ubtTraceId", content?.ubtTraceId)
                    trace.put("rec_trace", content?.recTrack)
                    trace.put("rec_src", content?.recSrc)
                    trace.put("albumId", content?.album?.id.toString())
                    trace.put("currPage", "推荐页")
                    trace.send()
                }
            })
            mAdapter = adapter
            // The grid itself never scrolls in either direction.
            rv.layoutManager = object : GridLayoutManager(
                itemView.context,
                ListAdaptHelper.SPAN_COUNT_H2_V4,
                RecyclerView.VERTICAL,
                false
            ) {
                override fun canScrollVertically() = false
                override fun canScrollHorizontally() = false
            }

            if (rv.itemDecorationCount < 1) {
                rv.addItemDecoration(createViewHolderRecyclerDecoration(rv.context))
            }
            rv.adapter = mAdapter
        } else {
            mAdapter?.submitList(module?.itemList)
        }
        mRefreshIcon.iconfont(R.string.icon_refresh)

        // 埋点
        module?.itemList?.forEach {
            // One exposure trace per item, sent again on every bind.
            val trace = TraceManager2.EventBuilder()
            trace.metaId = 60698
            trace.serviceId = "slipPage"
            trace.put("ubtTraceId", it.ubtTraceId)
            trace.put("rec_trace", it.recTrack)
            trace.put("rec_src", it.recSrc)
            trace.put("albumId", it.album?.id.toString())
            trace.put("currPage", "commendPage")
            trace.put("exploreType", "commendPage")
            trace.send()
        }

        // The listener is replaced on each bind. The icon spins for at least 200 ms before
        // refreshModuleData(1) runs, then stopAnimator ends the turn and a click trace is sent.
        mRefreshView.setOnClickListener {
            mHolderScope?.launch {
                startAnimator(mRefreshIcon)
                delay(200)
                refreshModuleData(1)
                stopAnimator()
                val trace = TraceManager2.EventBuilder()
                trace.click(60699, null, null)
                trace.put("currPage", "commendPage")
                trace.send()
            } ?: XMLog.i(TAG, "mHolderScope not initialize")
        }
    }

    /**
     * 推荐子频道模块
     */
    private fun setupChildGuessLike(tabDetail: HomeTabDetail) {
        mTvGuessLikeTitle.text = tabDetail.title

        // 获取module data
        val moduleData = tabDetail.getModuleData()
        val module = moduleData as? GuessLikeModule

        // 初始化空布局
        mEmptyDataLayout.visibility = if (!module?.itemList.isNullOrEmpty()) View.GONE else View.VISIBLE

        // 初始化recycle view和adapter
        val rv = mRecyclerView
        // A new adapter and layout manager are built on every bind, unlike setupGuessLike, and the
        // refresh below passes type 2.
        val adapter = GuessLikeBindingAdapter()
        adapter.submitList(module?.itemList)
        // The click navigates through the fragment and sends its own channel trace.
        adapter.setOnItemClickListener { itemAdapter, _, position ->
            val content = itemAdapter.getItem(position)
            NetUtil.checkNetToast()

            commonFragment?.navigate("/album/detail") {
                withString("album_media_id", content?.album?.mediaId)
            }
            // 埋点数据
            val trace = TraceManager2.EventBuilder()
            trace.click(61727, null, null)
            trace.put("channelId", commonFragment?.tabId.toString())
            trace.put("channelName", commonFragment?.tabName)
            trace.put("albumId", content?.album?.id.toString())
            trace.put("currPage", "频道页")
            trace.send()
        }
        rv.adapter = adapter
        rv.layoutManager = object : GridLayoutManager(
            itemView.context,
            ListAdaptHelper.SPAN_COUNT_H2_V4,
            RecyclerView.VERTICAL,
            false
        ) {
            override fun canScrollVertically() = false
            override fun canScrollHorizontally() = false
        }

        if (rv.itemDecorationCount < 1) {
            rv.addItemDecoration(createViewHolderRecyclerDecoration(rv.context))
        }
        mRefreshIcon.iconfont(R.string.icon_refresh)
        // 埋点
        module?.itemList?.forEach {
            val trace = TraceManager2.EventBuilder()
            trace.metaId = 61728
            trace.serviceId = "slipPage"
            trace.put("channelId", commonFragment?.tabId.toString())
            trace.put("channelName", commonFragment?.tabName)
            trace.put("albumId", it.album?.id.toString())
            trace.put("currPage", "频道页")
            trace.put("exploreType", "频道页")
            trace.send()
        }

        // Same sequence as in setupGuessLike: spin, wait 200 ms, refresh with type 2, stop, trace.
        mRefreshView.setOnClickListener {
            mHolderScope?.launch {
                startAnimator(mRefreshIcon)
                delay(200)
                refreshModuleData(2)
                stopAnimator()
                val trace = TraceManager2.EventBuilder()
                trace.click(61729, null, null)
                trace.put("channelId", commonFragment?.tabId.toString())
                trace.put("channelName", commonFragment?.tabName)
                trace.put("currPage", "频道页")
                trace.send()
            } ?: kotlin.run {
                XMLog.i(TAG, "mHolderScope not initialize")
            }
        }
    }

    /**
     * Refills the buffer while it holds 20 or fewer albums, then shows one screenful from its
     * front. For example, 20 buffered triggers a fetch and 21 does not.
     */
    private fun refreshModuleData(type: Int) {
        NetUtil.checkNetToast()
        XMLog.d(TAG, "refreshModuleData: itemList size is ${mAlbumList.size}")
        // Whatever getGuessLikeMore(type) returns is appended after the albums already buffered.
        if (mAlbumList.size <= 20) {
            val data = commonFragment?.getGuessLikeMore(type)
            data?.apply {
                mAlbumList.addAll(data)
            }
        }

        // 获取是否大屏模式
        val spanCount =
            if (ScreenUtil.isLandscape()) ListAdaptHelper.SPAN_COUNT_H2_V4 * 2 else ListAdaptHelper.SPAN_COUNT_H2_V4
        // 请求数据是否完整
        if (mAlbumList.size >= spanCount) {
            // Landscape takes twice SPAN_COUNT_H2_V4 albums and portrait takes it once. With a
            // span of 4 in landscape and 10 buffered, the first 8 are shown and 2 remain.
            val queueList = ArrayList<RecommendAlbumV2>().apply {
                for (index in 0 until spanCount) {
                    add(mAlbumList[index])
                }
            }
            // removeAll drops every buffered album equal to one just shown, so a duplicate further
            // back goes too.
            mAlbumList.removeAll(queueList.toSet())
            (mRecyclerView.adapter as GuessLikeBindingAdapter).submitList(queueList)
            mEmptyDataLayout.visibility = if (queueList.isEmpty()) View.VISIBLE else View.GONE
        } else {
            // With too few albums the grid keeps its items and a failure toast is shown.
            XMLog.e(TAG, "refreshModuleData: 这里做刷新失败的操作")
            ToastUtil.showToast("刷新失败，请重试")
        }
    }

    /**
     * The animator is bound to the first view passed in. Each start is one 400 ms linear turn from
     * 0 to 360 degrees.
     */
    private fun startAnimator(view: View) {
        if (!::mObjectAnimator.isInitialized) {
            mObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0F, 360F).apply {
                duration = 400L
                repeatCount = 0
                repeatMode = ValueAnimator.RESTART
                interpolator = LinearInterpolator()
            }
        }
        mObjectAnimator.start()
    }

    private fun stopAnimator() {
        if (::mObjectAnimator.isInitialized) {
            // Ending jumps the spin to its final angle, so the icon rests upright.
            mObjectAnimator.end()
        }
    }

    /**
     * Module type 9 and types 16 and 17 share this layout. Any other type is logged and left
     * unbound.
     */
    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        this.mPosition = position
        when (homeTabDetail.moduleType) {
            9 -> setupGuessLike(homeTabDetail)
            17, 16 -> setupChildGuessLike(homeTabDetail)
            else -> XMLog.e(TAG, "convert: Module-Data type not match: ${homeTabDetail.moduleType}")
        }
    }

    /**
     * The base class cancels the scope, which can stop a refresh coroutine before it reaches
     * stopAnimator. Ending the animator here covers that case.
     */
    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        stopAnimator()
    }

    companion object {
        private const val TAG = "GuessLikeViewHolder"
    }

}
