/*
 * Turns the current screen orientation and width into column counts and orientation values for
 * list and grid layouts. Every property getter and both span-count functions call
 * ScreenUtil.isLandscape() and, where width matters, getScreenWidthDp() on each read, so results
 * follow rotation without any stored state. Width bands are checked in order by a when over closed
 * float ranges, so a boundary width such as exactly 980 dp matches the lower range first.
 */
package com.ximalaya.ting.app.ui.main.common.item

import android.content.res.Resources
import android.util.DisplayMetrics

import com.ximalaya.ting.base.utils.ScreenUtil

object ListAdaptHelper {
    // 横向，竖向
    var ORIENTATION_LANDxV_PORTxH: Int = 1
        get() = if (ScreenUtil.isLandscape()) 1 else 0
        /**
         * The setter is private and the getter recomputes on every read, giving 1 in landscape and
         * 0 in portrait; ORIENTATION_LANDxH_PORTxV gives the opposite pair.
         */
        private set
    // 横向，竖向
    var ORIENTATION_LANDxH_PORTxV: Int = 0
        get() = if (ScreenUtil.isLandscape()) 0 else 1
        private set
    // h=2v=1
    var SPAN_COUNT_H2_V1: Int = 2
        get() = if(ScreenUtil.isLandscape()) 2 else 1
        private set
    // h=2v=4
    var SPAN_COUNT_H2_V4: Int = 2
        get() = if (ScreenUtil.isLandscape()) 2 else {
            // Only portrait consults the width, and columns grow by one for each 220 dp band above
            // 980 dp. For example, 1080 px at density 1.0 is 1080 dp and gives 5, while 1920 px at
            // density 1.5 is 1280 dp and gives 6.
            when (val widthDp = this.getScreenWidthDp()) {
                in 0f..980f -> {
                    4
                }
                in 980f..1200f -> {
                    5
                }
                in 1200f..1420f -> {
                    6
                }
                in 1420f..1640f -> {
                    7
                }
                in 1640f..Float.MAX_VALUE -> {
                    8
                }
                else -> {
                    // This branch is reached only when the width falls in no range, such as a
                    // negative value or NaN, and it falls back to the narrowest count.
                    4
                }
            }
        }
        private set

    // h=3v=1
    var SPAN_COUNT_H3_V1: Int = 3
        get() = if (ScreenUtil.isLandscape()) 3 else 1
        private set
    // h=3v=2
    var SPAN_COUNT_H3_V2: Int = 3
        get() = if (ScreenUtil.isLandscape()) 3 else 2
        private set
    // h=3v=4
    var SPAN_COUNT_H3_V4: Int = 3
        get() = if (ScreenUtil.isLandscape()) 3 else {
            when (val widthDp = this.getScreenWidthDp()) {
                in 0f..980f -> {
                    4
                }
                in 980f..1200f -> {
                    5
                }
                in 1200f..1420f -> {
                    6
                }
                in 1420f..1640f -> {
                    7
                }
                in 1640f..Float.MAX_VALUE -> {
                    8
                }
                else -> {
                    4
                }
            }
        }
        private set

    // h=4v=4
    var SPAN_COUNT_H4_V4: Int = 5
        get() = if (ScreenUtil.isLandscape()) 4 else {
            when (val widthDp = this.getScreenWidthDp()) {
                in 0f..980f -> {
                    4
                }
                in 980f..1200f -> {
                    5
                }
                in 1200f..1420f -> {
                    6
                }
                in 1420f..1640f -> {
                    7
                }
                in 1640f..Float.MAX_VALUE -> {
                    8
                }
                else -> {
                    4
                }
            }
        }
        private set

    // h=5v=4
    var SPAN_COUNT_H5_V4: Int = 5
        get() = if (ScreenUtil.isLandscape()) 5 else {
            when (val widthDp = this.getScreenWidthDp()) {
                in 0f..980f -> {
                    4
                }
                in 980f..1200f -> {
                    5
                }
                in 1200f..1420f -> {
                    6
                }
                in 1420f..1640f -> {
                    7
                }
                in 1640f..Float.MAX_VALUE -> {
                    8
                }
                else -> {
                    4
                }
            }
        }
        private set

    // h=3v=5
    var SPAN_COUNT_H3_V5: Int = 3
        get() = if (ScreenUtil.isLandscape()) 3 else {
            // These are the same bands as the other portrait tables, but one column higher: from 5
            // below 980 dp up to 9 at 1640 dp and above.
            when (val widthDp = this.getScreenWidthDp()) {
                in 0f..980f -> {
                    5
                }
                in 980f..1200f -> {
                    6
                }
                in 1200f..1420f -> {
                    7
                }
                in 1420f..1640f -> {
                    8
                }
                in 1640f..Float.MAX_VALUE -> {
                    9
                }
                else -> {
                    5
                }
            }
        }
        private set

    fun getScreenWidthDp(): Float {
        // The metrics come from the system Resources rather than an Activity or view, so no
        // Context is needed.
        val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
        // Pixels divided by density gives density-independent pixels; for example, 2560 px / 2.0 =
        // 1280 dp.
        return displayMetrics.widthPixels / displayMetrics.density
    }

    fun getSpanCountForGrid(): Int {
        // Landscape uses narrower bands than portrait, so a 1100 dp screen gets 6 columns in
        // landscape but 5 in portrait.
        return if (ScreenUtil.isLandscape()) {
            when (val widthDp = this.getScreenWidthDp()){
                in 0f..980f -> {
                    4
                }
                in 980f..1050f -> {
                    5
                }
                in 1050f..1140f -> {
                    6
                }
                in 1140f..Float.MAX_VALUE -> {
                    7
                }
                else -> {
                    // For widths outside every range, the fallback is 5 in landscape but 4 in
                    // portrait.
                    5
                }
            }
        } else {
            when (val widthDp = this.getScreenWidthDp()){
                in 0f..980f -> {
                    4
                }
                in 980f..1200f -> {
                    5
                }
                in 1200f..1420f -> {
                    6
                }
                in 1420f..1640f -> {
                    7
                }
                in 1640f..Float.MAX_VALUE -> {
                    8
                }
                else -> {
                    4
                }
            }
        }
    }

    fun getSpanCountForList(): Int {
        // The list gets two columns once the width passes 980 dp; exactly 980 dp still matches the
        // first range and gives one.
        return when (val widthDp = this.getScreenWidthDp()){
            in 0f..980f -> {
                1
            }
            else -> {
                2
            }
        }
    }
}
