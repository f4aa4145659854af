package com.ximalaya.ting.app.widget.nestedrv

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import nested.scroll.ChildScrollListener

/**
 * The inner list of a nested scroll: it remembers the last fling's velocity, and when it comes to rest
 * at its top, ChildScrollListener hands what is left of that fling to the ParentRecyclerView above it.
 */
open class ChildRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    @JvmField
    var parentRecyclerView: ParentRecyclerView? = null

    @JvmField
    var velocityY = 0

    init {
        overScrollMode = OVER_SCROLL_NEVER
        addOnScrollListener(ChildScrollListener(this))
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        val fling = super.fling(velocityX, velocityY)
        this.velocityY = if (fling) velocityY else 0
        return fling
    }
}
