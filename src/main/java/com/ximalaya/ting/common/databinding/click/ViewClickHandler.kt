/*
 * Click listener with a do-nothing default onClick for implementers to override.
 */
package com.ximalaya.ting.common.databinding.click

import android.view.View

/**
 * 衍生一个View的点击事件，默认空实现
 */
interface ViewClickHandler : View.OnClickListener {

    override fun onClick(v: View?) {

    }
}
