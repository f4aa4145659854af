/*
 * Shows a dialog with a grid of track-range buttons for an album and, on tap, asks the album view
 * model to load that page. The media id, the highlighted page and a tracking bundle come from the
 * arguments set by newInstance. The view model is fetched from the parent fragment's scope, keyed
 * by the media id, so it is the parent's instance under that key. After the view is created, each
 * update of the track total rebuilds one Page per 20 tracks. A tap loads the page, closes the
 * dialog and builds a click event carrying album properties.
 */
package com.ximalaya.ting.app.ui.album.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trace.TraceManager2
import app.trace.TraceManager2.EventBuilder
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.album.viewmodel.AlbumDetailViewModel
import com.ximalaya.ting.base.utils.NetUtil
import com.ximalaya.ting.base.utils.ScreenUtil
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.DialogFragment

@AndroidEntryPoint(DialogFragment::class)
class PickFragment : Hilt_PickFragment() {
    private val albumMediaId: String by lazy {
        arguments?.getString("album_media_id") ?: ""
    }
    private val traceMap: Bundle? by lazy { arguments?.getBundle(KEY_TRACE_MAP) }
    /**
     * Null when there is no parent fragment; loading on tap and the total observer are then
     * skipped.
     */
    private val mViewModel: AlbumDetailViewModel? by lazy {
        parentFragment?.let {
            ViewModelProvider(it).get(albumMediaId, AlbumDetailViewModel::class.java)
        }
    }
    /**
     * -1 highlights nothing, since page numbers start at 1.
     */
    private var mPickedPage = -1

    private lateinit var mRvCollections: RecyclerView

    // 定义 Page 类，包含图示文本和目标页码
    data class Page(
        val pageNo: Int,
        val total: Int,
        val isAsc: Boolean,
        val pageSize: Int = PAGE_SIZE
    ) {
        /**
         * Example with total 45 and pageNo 3: ascending gives start 41 and end min(60,45)=45, so
         * "41~45". Descending mirrors both ends, giving 45-41+1=5 and 45-45+1=1, so "5~1".
         */
        val text: String
            get() {
                //1.a1=pageSize*(pageNo-1)+1
                //2.an=a1+(n-1)d
                var start = (pageSize * (pageNo - 1) + 1).coerceAtMost(total)
                var end = (start + pageSize - 1).coerceAtMost(total)

                if (!isAsc) { // 如果是降序，排序会倒转, 要把数字反过来计算
                    start = total - start + 1
                    end = total - end + 1
                }
                return "$start~$end"
            }
    }

    private val adapter = object : BaseQuickAdapter<Page, QuickViewHolder>() {
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Page?) {
            item?.let {
                val tv = holder.getView<android.widget.TextView>(R.id.tv)
                tv.text = it.text
                // Only the page passed in at creation is highlighted; tapping closes the dialog
                // rather than moving the highlight.
                if (it.pageNo == mPickedPage) {
                    tv.setBackgroundResource(R.drawable.shape_bg_item_pick_selected)
                    tv.setTextColor(resources.getColor(R.color.white, null))
                } else {
                    tv.setBackgroundResource(R.drawable.shape_bg_item_pick_normal)
                    tv.setTextColor(resources.getColor(R.color.text_primary, null))
                }
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder = QuickViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_pick, parent, false)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to -1 when the key or the arguments are missing.
        mPickedPage = arguments?.getInt(KEY_PICKED_PAGE, -1) ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Both layouts must contain rv_collections and may contain tv_close, which is looked up
        // with a null-safe call.
        val layoutId = if (ScreenUtil.isLandscape(activity))
            R.layout.fragment_pick else R.layout.fragment_pick_v
        val layout = inflater.inflate(layoutId, container, false)
        mRvCollections = layout.findViewById(R.id.rv_collections)
        mRvCollections.layoutManager = GridLayoutManager(context, 3)
        mRvCollections.adapter = adapter

        // item点击监听
        adapter.setOnItemClickListener { _, _, pos: Int ->
            val page = adapter.getItem(pos) ?: return@setOnItemClickListener
            // Loads the page before the dialog closes; it is allowed to close after state is
            // saved.
            mViewModel?.loadPage(page.pageNo)
            dismissAllowingStateLoss()
            NetUtil.checkNetToast()
            // The builder gets the click, then album id, name and category from the trace bundle,
            // then the page number and sort order.
            TraceManager2.EventBuilder().apply {
                click(61662, null, null)
            }.traceAlbumIdTitleCategory()
                .putProperty("Episodes", page.pageNo.toString())
                .putProperty("order", if (page.isAsc) "asc" else "desc")
                .putProperty("currPage", "专辑详情页")
        }

        // 设置关闭按钮点击事件
        layout.findViewById<View>(R.id.tv_close)?.setOnClickListener { dismiss() }

        return layout
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, when the dialog window exists, so the width follows the current
        // orientation.
        setDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewModel?.let { viewModel ->
            viewModel.totalTracksCount.observe(this) { totalCount ->
                val pageCount = (totalCount - 1) / PAGE_SIZE + 1
                // pageCount is a ceiling division: 45 tracks give 44/20+1=3 pages and 40 give
                // 39/20+1=2. A total of 0 still gives one page, labelled "0~0", because -1/20
                // truncates to 0.
                val pageList = mutableListOf<Page>()

                for (i in 1..pageCount) {
                    // The order is read each time the total changes and defaults to ascending when
                    // unset.
                    val isAsc = viewModel.isAsc.value ?: true
                    pageList.add(Page(i, totalCount, isAsc, PAGE_SIZE))
                }
                adapter.submitList(pageList)
            }
        }
    }

    private fun setDialogSize() {
        dialog?.let {
            it.window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                /*横屏 60%，竖屏 91%*/
                val dlgWidth = ScreenUtil.getScreenDialogSize(requireContext())[0]
                // For a dialog width of 1000 px this gives 600 px in landscape and 910 px in
                // portrait; the height wraps the content.
                if (ScreenUtil.isLandscape(activity)) {
                    setLayout((dlgWidth * 0.6f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    setLayout((dlgWidth * 0.91f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
    }

    /**
     * Adds only keys whose values are non-blank, and returns the same builder so further
     * putProperty calls can chain.
     */
    private fun EventBuilder.traceAlbumIdTitleCategory(): EventBuilder {
        val albumId = traceMap?.getString("albumId")
        val albumName = traceMap?.getString("albumName")
        val categoryName = traceMap?.getString("categoryName")

        if (!albumId.isNullOrBlank()) putProperty("albumId", albumId)
        if (!albumName.isNullOrBlank()) putProperty("albumName", albumName)
        if (!categoryName.isNullOrBlank()) putProperty("categoryName", categoryName)
        return this
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val KEY_PICKED_PAGE = "picked_page"
        private const val KEY_TRACE_MAP = "trace_map"

        @JvmStatic
        fun newInstance(albumMediaId: String, pickedPage: Int, traceMap: Bundle): PickFragment =
            PickFragment().apply {
                // These keys must match the ones read in the lazy fields and in onCreate; the
                // media id key is a literal string in both places.
                arguments = bundleOf(
                    "album_media_id" to albumMediaId,
                    KEY_PICKED_PAGE to pickedPage,
                    KEY_TRACE_MAP to traceMap
                )
            }
    }
}
