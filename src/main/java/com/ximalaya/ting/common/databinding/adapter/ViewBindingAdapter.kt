/*
 * Two binding adapters set a right margin equal to the px_30 dimension on a view when their flag
 * is true. Both read that dimension from the application context's resources and fall back to 0
 * when those are unavailable.
 */
package com.ximalaya.ting.common.databinding.adapter

import android.view.View

import androidx.databinding.BindingAdapter

import com.therouter.getApplicationContext
import com.ximalaya.ting.base.R
import com.ximalaya.ting.common.utils.ext.margin

import kotlin.jvm.JvmStatic

object ViewBindingAdapter {

    /**
     * 为vip标签设置右边距
     */
    @BindingAdapter("x_childVipLabelMarginRight")
    @JvmStatic
    fun setChildVipMarginRight(view: View?, isMasterVip: Boolean?) {
        // A false or null flag leaves the existing margins untouched; when the flag is true, the
        // other three values passed to margin are 0.
        if (isMasterVip == true) {
            view?.let {
                // getDimension returns pixels as a float, and toInt truncates it, so 30.6 becomes
                // 30.
                val resource = getApplicationContext()?.resources
                val marginRight =
                    if (resource != null) resource.getDimension(R.dimen.px_30)
                        .toInt() else 0
                it.margin(0, 0, marginRight, 0)
            }
        }
    }

    @BindingAdapter("x_vipLabelMarginRight")
    @JvmStatic
    fun setVipMarginRight(view: View?, isChildVip: Boolean?) {
        // Same logic as setChildVipMarginRight, bound to the x_vipLabelMarginRight attribute.
        if (isChildVip == true) {
            view?.let {
                val resource = getApplicationContext()?.resources
                val marginRight =
                    if (resource != null) resource.getDimension(R.dimen.px_30)
                        .toInt() else 0
                it.margin(0, 0, marginRight, 0)
            }
        }
    }
}
