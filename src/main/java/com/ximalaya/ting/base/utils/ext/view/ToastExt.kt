/*
 * Lets a string or an integer show itself as a toast through ToastUtil, short duration by default.
 */
package com.ximalaya.ting.base.utils.ext.view

import android.widget.Toast
import com.ximalaya.ting.base.utils.ToastUtil

fun String.showToast(duration: Int = Toast.LENGTH_SHORT) {
    ToastUtil.showToast(this, duration)
}

fun Int.showToast(duration: Int = Toast.LENGTH_SHORT) {
    ToastUtil.showToast(this, duration)
}
