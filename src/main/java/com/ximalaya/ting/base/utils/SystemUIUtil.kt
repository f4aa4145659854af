/*
 * Pads views so their content clears the status and navigation bars. Each entry point installs a
 * window-insets listener that copies the matching inset into top or bottom padding and keeps the
 * view's other paddings. When the inset reports 0, a fallback height is used instead.
 * adaptSystemBars defers its setup with post. When it handles the navigation bar, it asks for
 * insets again after 100 ms if the bottom padding is still 0.
 */
package com.ximalaya.ting.base.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.R
import com.ximalaya.ting.base.utils.log.XMLog

object SystemUIUtil {

    private fun retryNavigationBarPadding(view: View) {
        // Only a zero bottom padding triggers one more inset dispatch, which runs the listener
        // installed by adaptSystemBars again.
        if (view.paddingBottom == 0) {
            XMLog.w("SystemUIUtil", "adaptSystemBars: paddingBottom still 0, retrying")
            ViewCompat.requestApplyInsets(view)
        }
    }

    @JvmStatic
    fun applyNavigationBarInsets(target: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // A bottom inset of 0 is replaced by ScreenUtil.getNavigationBarHeight(). Returning the
        // insets unconsumed lets child views still receive them.
        val bottomPadding = if (systemBarsInsets.bottom == 0) {
            ScreenUtil.getNavigationBarHeight()
        } else {
            systemBarsInsets.bottom
        }
        XMLog.i("SystemUIUtil", "adaptNavigationBar:$bottomPadding")
        target.setPadding(target.paddingLeft, target.paddingTop, target.paddingRight, bottomPadding)
        return insets
    }

    @JvmStatic
    fun applyStatusBarInsets(target: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Uses the top of the combined systemBars insets. A 0 there is replaced by the
        // status_bar_height dimension in pixels, truncated by toInt.
        val topPadding = if (systemBarsInsets.top == 0) {
            BaseApplication.getContext().resources.getDimension(R.dimen.status_bar_height).toInt()
        } else {
            systemBarsInsets.top
        }
        XMLog.i("SystemUIUtil", "adaptStatusBar:$topPadding")
        target.setPadding(target.paddingLeft, topPadding, target.paddingRight, target.paddingBottom)
        return insets
    }

    fun adaptNavigationBar(view: View?) {
        view?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { target, insets ->
                applyNavigationBarInsets(target, insets)
            }
            // Requesting insets right away makes the new listener run without waiting for a later
            // dispatch. adaptStatusBar skips this step and waits for the next dispatch.
            ViewCompat.requestApplyInsets(it)
        }
    }


    fun adaptStatusBar(view: View?) {
        view?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { target, insets ->
                applyStatusBarInsets(target, insets)
            }
        }
    }

    fun adaptSystemBars(
        view: View?,
        adaptStatusBar: Boolean = true,
        adaptNavigationBar: Boolean = false
    ) {
        view?.let { targetView ->
            targetView.post {
                ViewCompat.setOnApplyWindowInsetsListener(targetView) { target, insets ->
                    var topPadding = target.paddingTop
                    var bottomPadding = target.paddingBottom

                    if (adaptStatusBar) {
                        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                        topPadding = if (systemBarsInsets.top == 0) {
                            BaseApplication.getContext().resources.getDimension(R.dimen.status_bar_height).toInt()
                        } else {
                            systemBarsInsets.top
                        }
                    }

                    if (adaptNavigationBar) {
                        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                        bottomPadding = if (systemBarsInsets.bottom == 0) {
                            ScreenUtil.getNavigationBarHeight()
                        } else {
                            systemBarsInsets.bottom
                        }
                    }

                    target.setPadding(target.paddingLeft, topPadding, target.paddingRight, bottomPadding)
                    insets
                }
                ViewCompat.requestApplyInsets(targetView)

                if (adaptNavigationBar) {
                    // 延迟检查底部 padding，仍为 0 时重新请求分发 Insets
                    targetView.postDelayed({ retryNavigationBarPadding(targetView) }, 100)
                }
            }
        }
    }
}
