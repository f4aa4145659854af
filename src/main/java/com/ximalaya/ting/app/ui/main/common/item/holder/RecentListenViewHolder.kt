/*
 * Binds the recent-listen home module into a titled header, a "more" entry and a non-scrolling
 * grid of items. convert accepts only moduleType 5 and hands off to setup. setup stores the module
 * data, fills the title and rewires the "more" click on every bind. It builds the adapter, layout
 * manager and spacing once per holder, then toggles the empty view and submits the list. The
 * "more" click reports a trace event and routes to a tingcar URI carrying the item list as
 * URL-encoded JSON; an item click opens album detail for that item's album media id.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.ListAdaptHelper
import com.ximalaya.ting.app.ui.main.common.item.adapter.RecentListenAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.RecentListenModule
import com.ximalaya.ting.app.widget.decoration.createViewHolderRecyclerDecoration
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.iconfont
import com.ximalaya.ting.common.utils.ext.navigate
import app.trace.TraceManager2
import java.net.URLEncoder

class RecentListenViewHolder(itemView: View, commonFragment: CommonFragment) :
    ModuleBaseHolder(itemView, commonFragment) {

    private val TAG: String = "RecentListenViewHolder"

    private val mRankTitleTv: TextView by lazy { itemView.findViewById(R.id.tv_module_title) }
    private val mRankMoreTv: TextView by lazy { itemView.findViewById(R.id.tv_module_more) }
    private val mRankMoreIv: TextView by lazy { itemView.findViewById(R.id.tv_module_more_arrow) }
    private val mRecyclerView: RecyclerView by lazy { itemView.findViewById(R.id.rv_module_content) }
    private val mEmptyLayout: LinearLayout by lazy {
        itemView.findViewById(R.id.ll_empty_view)
    }

    /**
     * Null until the first setup call; after that the same adapter is reused on every rebind of
     * this holder.
     */
    private var mAdapter: RecentListenAdapter? = null
    /**
     * Replaced on every bind; the "more" click reads this field when tapped, so it serializes the
     * most recently bound list rather than the list present when the listener was set.
     */
    private var mModuleData: RecentListenModule? = null

    private fun setup(homeTabDetail: HomeTabDetail) {
        // as? gives null when the module data is not a RecentListenModule; the empty-view and list
        // step below is then skipped, so whatever the previous bind showed stays on screen.
        mModuleData = homeTabDetail.getModuleData() as? RecentListenModule

        mRankTitleTv.text = homeTabDetail.title ?: "最近常听"
        mRankMoreIv.iconfont(R.string.icon_right)
        mRankMoreTv.setOnClickListener {
            NetUtil.checkNetToast()

            // report the click on the "more" entry
            TraceManager2.EventBuilder().run {
                click(60688, null, null)
                put("currPage", "commendPage")
                send()
            }

            val json = mModuleData?.itemList?.toJson()
            // JSON carries quotes, commas and braces that would break the query string, so it is
            // URL-encoded as UTF-8; with no module data or no list, json is null and the parameter
            // is sent with an empty value.
            val badLiveUrl = URLEncoder.encode(json.orEmpty(), "UTF-8")

            val userFavSoundsUrl =
                "tingcar://open?msg_type=recently_listen&title=最近常听&recent_listen_list=$badLiveUrl"
            UriRouter.route(userFavSoundsUrl)
        }

        mRecyclerView.run {
            // The adapter is created only on the first bind. Empty view and list are applied on
            // every bind.
            if (mAdapter == null) {
                mAdapter = RecentListenAdapter().apply {
                    setOnItemClickListener { adapter, _, pos ->
                        if (!NetUtil.checkNetToast()) return@setOnItemClickListener

                        // The item may be null for the position; the album media id then reaches
                        // the navigation call as null.
                        val item = adapter.getItem(pos)

                        NetUtil.checkNetToast()

                        commonFragment?.navigate("/album/detail") {
                            withString("album_media_id", item?.album?.mediaId)
                        }
                    }
                }
                layoutManager = RecentListenLayoutManager(itemView.context, ListAdaptHelper.SPAN_COUNT_H2_V4)

                // 添加间隔
                if (itemDecorationCount < 1) {
                    addItemDecoration(createViewHolderRecyclerDecoration(context))
                }

                adapter = mAdapter
            }

            mModuleData?.let { moduleData ->
                val list = moduleData.itemList
                // Null and empty lists both show the empty view; the list is submitted to the
                // adapter either way.
                mEmptyLayout.visibility =
                    if (list.isNullOrEmpty()) View.VISIBLE else View.GONE

                mAdapter?.submitList(list)
            }
        }
    }

    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        // Only moduleType 5 is bound; any other type is logged and leaves the views as they were.
        if (homeTabDetail.moduleType == 5) {
            setup(homeTabDetail)
        } else {
            XMLog.e(TAG, "convert: Module-Data type not match: ${homeTabDetail.moduleType}")
        }
    }
}
