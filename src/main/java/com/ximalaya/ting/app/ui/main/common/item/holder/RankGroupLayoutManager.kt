/*
 * A GridLayoutManager that reports no horizontal or vertical scrolling, so a rank grid built on it
 * never scrolls by itself.
 */
package com.ximalaya.ting.app.ui.main.common.item.holder

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class RankGroupLayoutManager:GridLayoutManager{

    override fun canScrollHorizontally(): Boolean {
        return false;
    }
    override fun canScrollVertically(): Boolean {
        return false;
    }

    constructor(context: Context, spanCount: Int) : super(context, spanCount)

}
