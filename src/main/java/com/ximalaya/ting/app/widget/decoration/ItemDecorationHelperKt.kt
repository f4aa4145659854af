/*
 * Builds GridPortDividerItemDecoration instances with spacing read from dimension resources and
 * chosen by the screen orientation at call time. The values are fixed at construction, so a
 * decoration made before a rotation keeps the spacing of the old orientation.
 */
package com.ximalaya.ting.app.widget.decoration

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.base.utils.ScreenUtil

/**
 * 设置上下左右间距
 * @param context Context
 * @param topSpace Int 纵向滚动时上下间距，横向时左右
 * @param rightSpace Int 纵向滚动时左右间距，横向时上下
 * @return ItemDecoration
 */
fun createRecyclerVerticalDecoration(
    context: Context,
    topSpace: Int = context.resources.getDimension(com.ximalaya.ting.base.R.dimen.px_86)
        .toInt(),
    rightSpace: Int =
        context.resources.getDimension(com.ximalaya.ting.base.R.dimen.px_32).toInt()
): RecyclerView.ItemDecoration {
    // In landscape the topSpace argument becomes the row spacing. In portrait the px_70 dimension
    // is used for it instead, and only rightSpace comes from the arguments.
    return if (ScreenUtil.isLandscape()) {
        GridPortDividerItemDecoration(
            gridRightSpacingPx = rightSpace.toInt(),
            gridTopSpacingPx = topSpace
        )
    } else {
        GridPortDividerItemDecoration(
            gridRightSpacingPx = rightSpace.toInt(),
            gridTopSpacingPx = context.resources.getDimension(com.ximalaya.ting.base.R.dimen.px_70).toInt()
        )
    }
}

/**
 * Both default spacings depend on orientation. Explicit arguments replace them in either
 * orientation.
 */
fun createViewHolderRecyclerDecoration(
    context: Context,
    topSpace: Int = if (ScreenUtil.isLandscape()) context.resources.getDimension(com.ximalaya.ting.base.R.dimen.px_36)
        .toInt() else
        context.resources.getDimension(com.ximalaya.ting.base.R.dimen.px_50).toInt(),
    rightSpace: Int =
        if (ScreenUtil.isLandscape()) context.resources.getDimension(com.ximalaya.ting.base.R.dimen.px_50)
            .toInt() else
            context.resources.getDimension(com.ximalaya.ting.base.R.dimen.px_24).toInt()
): RecyclerView.ItemDecoration {
    return GridPortDividerItemDecoration(
        gridRightSpacingPx = rightSpace.toInt(),
        gridTopSpacingPx = topSpace
    )
}
