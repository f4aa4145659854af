/*
 * Shows a dialog that splits a count of items into pages of 20 and lists each page's number range
 * in a three-column grid. newInstance stores the picked page, total and sort order as arguments,
 * onCreate reads them back, and onViewCreated builds one Page per page and hands them to the
 * adapter. Tapping a cell passes that page number to the registered listener, then closes the
 * dialog. The picked page is shown with the selected background and white text.
 */
package com.ximalaya.ting.app.ui.album.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.dialog.BaseDialog
import com.ximalaya.ting.base.utils.NetUtil

class AnthologyFragment : BaseDialog() {

    companion object {
        private const val KEY_PICKED_PAGE = "picked_page"
        private const val KEY_TOTAL_COUNT = "total_count"
        private const val KEY_IS_ASC = "isAsc"
        /**
         * Used both for the page count in onViewCreated and as the default page size in Page, so
         * the two stay in step.
         */
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun newInstance(pickedPage: Int, totalCount: Int, isAsc: Boolean): AnthologyFragment {
            val result = AnthologyFragment()
            result.arguments = bundleOf(
                KEY_PICKED_PAGE to pickedPage,
                KEY_TOTAL_COUNT to totalCount,
                KEY_IS_ASC to isAsc
            )
            return result
        }
    }

    interface OnPageClickListener {
        fun onPageClick(pageNo: Int)
    }

    /**
     * Starts at -1, which matches no page because page numbers start at 1, so nothing is
     * highlighted without an argument.
     */
    private var mPickedPage = -1
    private var mTotalCount = -1
    private var mRvCollections: RecyclerView? = null

    private var onPageClickListener: OnPageClickListener? = null
    
    private var mIsAsc: Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_anthology

    override fun initViews() {
        mRvCollections = view?.findViewById(R.id.rv_collections)
        mRvCollections?.layoutManager = GridLayoutManager(context, 3)
        mRvCollections?.adapter = adapter

        // The listener is called before the dialog is dismissed, while onDestroyView has not yet
        // cleared it.
        adapter.setOnItemClickListener { adapter1, _, position ->
            val item = adapter1.getItem(position) ?: return@setOnItemClickListener
            onPageClickListener?.onPageClick(item.pageNo)
            dismissAllowingStateLoss()
            NetUtil.checkNetToast()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mPickedPage = it.getInt(KEY_PICKED_PAGE, -1)
            mTotalCount = it.getInt(KEY_TOTAL_COUNT, -1)
            mIsAsc = it.getBoolean(KEY_IS_ASC)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is dropped here, so a new view needs setOnPageClickListener to be called
        // again.
        onPageClickListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = mutableListOf<Page>()
        val total = mTotalCount
        // Ceiling division: a total of 45 gives 44 / 20 + 1 = 3 pages, and a total of 40 gives 39
        // / 20 + 1 = 2.
        val pageTotal = (total  - 1) / PAGE_SIZE + 1
        for (i in 1..pageTotal) {
            data.add(Page(i, total, mIsAsc))
        }
        adapter.submitList(data)
    }

    override fun setDialogTitle(): String = "选集"

    /**
     * Returns this, so the call can be chained after newInstance.
     */
    fun setOnPageClickListener(listener: OnPageClickListener): AnthologyFragment {
        this.onPageClickListener = listener
        return this
    }

    private val adapter = object : BaseQuickAdapter<Page, QuickViewHolder>() {
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Page?) {
            if (item == null) return
            val v = holder.getView<TextView>(R.id.tv)
            v.text = item.text
            if (item.pageNo == mPickedPage) {
                v.background = ContextCompat.getDrawable(context, R.drawable.shape_bg_item_pick_selected)
                v.setTextColor(resources.getColor(R.color.white, null))
            } else {
                v.background = ContextCompat.getDrawable(context, R.drawable.shape_bg_item_pick_normal)
                v.setTextColor(resources.getColor(R.color.text_primary, null))
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pick, parent, false))
        }
    }

    override fun uiModeChanged() {
        // Rebinding makes onBindViewHolder load its drawables and colours again for the new UI
        // mode.
        mRvCollections?.adapter?.notifyDataSetChanged()
    }

    data class Page (
        val pageNo: Int,
        val total: Int,
        val isAsc: Boolean,
        val pageSize: Int = PAGE_SIZE,
    ) {

        val text: String
            get() {

                // Page 3 of 45 gives start = min(41, 45) = 41 and end = min(60, 45) = 45, so the
                // text is "41~45".
                var start = (((pageNo - 1) * pageSize) + 1).coerceAtMost(total)
                var end = (start + pageSize - 1).coerceAtMost(total)
                // For descending order, both ends are mirrored as total − n + 1, so the same page
                // 3 reads "5~1" and page 1 reads "45~26".
                if (!isAsc) {
                    start = total - start + 1
                    end = total- end + 1
                }
                return "${start}~${end}"
            }

    }

}
