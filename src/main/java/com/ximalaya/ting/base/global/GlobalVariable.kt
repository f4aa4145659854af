/*
 * Process-wide mutable settings held in one singleton. Any code may read or change them at any
 * time, with no synchronization, so the value a reader sees depends on which writes have already
 * run.
 */
package com.ximalaya.ting.base.global

import com.ximalaya.ting.base.utils.ScreenType

object GlobalVariable {

    //专辑封面尺寸
    const val LargeCover = 0

    const val MiddleCover = 1

    const val SmallCover = 2

    var dialogSystemBarTransparent = false

    /**
     * 清空TabLayout ContentDescription信息
     */
    var clearTabLayoutContentDescription = false


    /**
     * http 转 https
     */
    var httpsConvertEnabled = false


    var splashLaunched = false

    /**
     * fullScreenEnabled：界面是否为沉浸式
     */
    var fullScreenEnabled = true


    var purchaseHeightOffset = 0

    var currentPageType = -1

    /**
     * 默认打开方向
     */
    var screenOrientation = -1

    var releaseMemoryBackground: Boolean = false

    var isGqft: Boolean = false

    /**
     * 低性能手机
     */
    var lowPerformance: Boolean = false

    /**
     * This is computed only once, when the object is created. At that point lowPerformance is
     * still false, so it starts as LargeCover. Setting lowPerformance later does not change it.
     */
    var albumCoverQuality: Int = if (lowPerformance) MiddleCover else LargeCover

    var fixMultiWindowMode = 0


    var useReactNative = true

    var isBaseOnWidth = true

    var isSupportPhoneLogin = true

    //输入文本焦点为0时显示toast提示
    var showToastWhenFocusNotAvailable: Boolean = true

    //输入rn页面尺寸和实际设备尺寸比率
    var dimenRNScale = -1.0

    //输入rn页面尺寸和实际设备尺寸比率
    var dimenRNShortScale = -1.0

    var screenType: ScreenType = ScreenType.NULL

    var convertedOneWidth = 400

    var convertedTwoWidth = 850

    var disableAppUiMode = false

    var enableImmerseStatusBar = false

    var showPlayerGuide = true
}
