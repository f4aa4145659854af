/*
 * Binds one home-tab album module into a header row (icon, title, "more" link) and a list of album
 * cards. convert checks the module type, then setupContent sends an exposure event, loads the icon
 * and title, and wires the "more" click to navigation plus a click event. On the first bind it
 * also creates the adapter, layout manager and decoration; later binds only submit the new album
 * list. The landscape-or-portrait layout is chosen once, when the holder is first bound, and kept
 * for that holder's life.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2
import coil.load
import coil.size.ViewSizeResolver
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.common.CommonFragment
import com.ximalaya.ting.app.ui.main.common.item.adapter.PanoramicBindingAdapter
import com.ximalaya.ting.app.ui.main.common.model.HomeTabDetail
import com.ximalaya.ting.app.ui.main.common.model.module.PanoramicAlbumsModule
import com.ximalaya.ting.app.widget.decoration.GridPortDividerItemDecoration
import com.ximalaya.ting.base.R.dimen
import com.ximalaya.ting.base.global.GlobalVariable
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.utils.ext.navigate

private const val TAG = "PanoramicAlbumViewHolder"

class PanoramicAlbumViewHolder(itemView: View, commonFragment: CommonFragment) :
    ModuleBaseHolder(itemView, commonFragment) {
    private val mPanoramicIcon: ImageView by lazy { itemView.findViewById(R.id.iv_module_title_icon) }
    private val mPanoramicTitleTv: TextView by lazy { itemView.findViewById(R.id.tv_module_title) }
    private val mPanoramicMoreTv: TextView by lazy { itemView.findViewById(R.id.tv_module_more) }
    private val mRecyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.rv_module_content) }
    private val mEmptyLayout: LinearLayout by lazy { itemView.findViewById(R.id.ll_empty_view) }


    /**
     * Stays null until the first successful bind; a non-null value means the RecyclerView is
     * already fully set up.
     */
    private var mAdapter: PanoramicBindingAdapter? = null

    private fun setupContent(homeTabDetail: HomeTabDetail) {
        // Data of any other class makes moduleData null, so albumIds is null and the adapter
        // receives a null list.
        val moduleData = homeTabDetail.getModuleData() as? PanoramicAlbumsModule
        val albumList = moduleData?.albumList
        // albumIds is null unless both the module and its list exist; an empty list yields an
        // empty ArrayList, not null.
        val albumIds = if (moduleData != null && albumList != null) {
            ArrayList<Long>(albumList.size).also { list ->
                albumList.forEach { list.add(it.id) }
            }
        } else null


        TraceManager2.EventBuilder().apply {
            metaId = 63001
            serviceId = "slipPage"
            // The list is sent as its toString form, e.g. ids 12 and 34 give "[12, 34]", and a
            // null list gives "null".
            putProperty("albumId", "$albumIds")
            putProperty("currPage", "homePage")
            putProperty("exploreType", "homePage")
        }.send()
        // The fallback drawable is shown when moduleIcon is null; hardware bitmaps are allowed
        // only when GlobalVariable.lowPerformance is true.
        mPanoramicIcon.load(homeTabDetail.moduleIcon) {
            fallback(R.drawable.panoramic_logo)
            size(ViewSizeResolver(mPanoramicIcon))
            allowHardware(GlobalVariable.lowPerformance)
            target(mPanoramicIcon)
        }
        mPanoramicTitleTv.text = homeTabDetail.title ?: "星河全景声"
        // The listener is replaced on every bind, so it captures this bind's title, columnId and
        // albumIds; a null columnId is passed as the text "null".
        mPanoramicMoreTv.setOnClickListener {
            navigate("/activity/PanoramicActivity") {
                withString("title", homeTabDetail.title ?: "星河全景声")
                withString("column_id", "${moduleData?.columnId}")
            }

            TraceManager2.EventBuilder().apply {
                click(63002, null, null)
                putProperty("albumId", "$albumIds")
                putProperty("currPage", "homePage")
            }.send()
        }
        // Adapter, layout manager and decoration are built once per holder; later binds submit
        // the new list to the existing adapter.
        if (mAdapter == null) {
            mAdapter = PanoramicBindingAdapter().apply {
                submitList(moduleData?.albumList)
                // The item is read from the adapter at click time, so the listener stays correct
                // after later submitList calls replace the data.
                setOnItemClickListener { adapter, _, position ->
                    navigate("/album/detail") {
                        withString("album_media_id", adapter.getItem(position)?.mediaId)
                    }
                    // Only the tracing is guarded: a failure while parsing mediaId or building the
                    // event is printed, and the navigation already started is not affected.
                    try {
                        TraceManager2.EventBuilder().apply {
                            click(63000, null, null)
                            val item = adapter.getItem(position)
                            putProperty("albumId", Uri.parse(item?.mediaId).albumId)
                            putProperty("currPage", "homePage")
                        }.send()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Landscape shows a fixed two-column grid that does not scroll on its own
            val layoutManager =
                if(ScreenUtil.isLandscape()){
                    object :GridLayoutManager(mRecyclerView.context,2,RecyclerView.VERTICAL,false){
                        override fun canScrollHorizontally(): Boolean = false

                        override fun canScrollVertically(): Boolean = false

                    }
                }else{
                    LinearLayoutManager(mRecyclerView.context, RecyclerView.HORIZONTAL, false)
                }
            mRecyclerView.layoutManager = layoutManager
            // Guards against stacking a second decoration if one is already attached to this
            // RecyclerView.
            if (mRecyclerView.itemDecorationCount < 1) {
                val decoration = if (ScreenUtil.isLandscape()) {
                    val horizontalDividerSize =
                        mRecyclerView.resources.getDimension(dimen.px_50)
                    val verticalDividerSize =
                        mRecyclerView.resources.getDimension(dimen.px_36)
                    GridPortDividerItemDecoration(
                        horizontalDividerSize.toInt(),
                        verticalDividerSize.toInt()
                    )
                } else {
                    // The transparent colour makes the divider act purely as a 24px gap between
                    // the horizontally laid-out cards.
                    MaterialDividerItemDecoration(mRecyclerView.context, MaterialDividerItemDecoration.HORIZONTAL)
                        .apply {
                            dividerThickness =
                                mRecyclerView.resources.getDimension(dimen.px_24).toInt()
                            dividerColor = ContextCompat.getColor(
                                mRecyclerView.context,
                                R.color.transparent
                            )
                        }
                }
                mRecyclerView.addItemDecoration(decoration)


            }
            mRecyclerView.adapter = mAdapter
        } else {
            // Reuses the adapter, layout manager and decoration built on the first bind, so an
            // orientation change after that bind does not switch the layout.
            mAdapter?.submitList(moduleData?.albumList)
        }
    }

    override fun convert(position: Int, homeTabDetail: HomeTabDetail) {
        // Any other module type is logged and returns early, leaving the views as the previous
        // bind left them.
        if (homeTabDetail.moduleType != 26) {
            XMLog.e(TAG, "convert: Module-Data type not match: ${homeTabDetail.moduleType}")
            return
        }
        setupContent(homeTabDetail)
    }

}
