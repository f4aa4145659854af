package com.ximalaya.ting.app.widget.nestedrv

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import nested.scroll.CurrentChildProvider
import nested.scroll.ParentScrollListener

/**
 * The outer list of a nested scroll: when a fling brings it to its bottom, ParentScrollListener hands
 * what is left of the fling to the current ChildRecyclerView, which its adapter names.
 */
open class ParentRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    @JvmField
    var velocityY = 0

    init {
        overScrollMode = OVER_SCROLL_NEVER
        addOnScrollListener(ParentScrollListener(this))
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        val fling = super.fling(velocityX, velocityY)
        this.velocityY = if (fling) velocityY else 0
        return fling
    }

    fun findChildRecyclerView(): ChildRecyclerView? =
        (adapter as? CurrentChildProvider)?.currentChildRecyclerView
}
