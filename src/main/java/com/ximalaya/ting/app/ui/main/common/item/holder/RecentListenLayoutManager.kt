/*
 * Vertical, non-reversed grid layout manager whose two scroll checks both return false, so the
 * RecyclerView using it never scrolls its own content.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class RecentListenLayoutManager(context: Context, spanCount: Int) :
    GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false) {

    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false
}
