/*
 * Builds a list item decoration that depends on screen orientation. In landscape it returns a
 * GridDividerItemDecoration that reserves gaps without painting them, using topSpace as the right
 * gap and rightSpace as the bottom gap. Otherwise it returns a MiddleDividerItemDecoration built
 * from the px_32 dimension and 40.
 */
@file:JvmName("ItemDecorationHekperKt")

package com.ximalaya.ting.app.widget.decoration

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ximalaya.ting.app.R.color
import com.ximalaya.ting.base.R.dimen
import com.ximalaya.ting.base.utils.ScreenUtil

fun createRecyclerDecoration(
    context: Context,
    topSpace: Int = context.resources.getDimension(dimen.px_32).toInt(),
    rightSpace: Int = context.resources.getDimension(dimen.px_80).toInt(),
): RecyclerView.ItemDecoration {
    if (ScreenUtil.isLandscape()) {
        return GridDividerItemDecoration(false).apply {
            setOrientation(VERTICAL)
            setDividerThickness(topSpace, rightSpace)
            setDividerColor(ContextCompat.getColor(context, color.transparent))
        }
    } else {
        return MiddleDividerItemDecoration(context.resources.getDimension(dimen.px_32).toInt(), 40)
    }
}
