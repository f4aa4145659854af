package com.ximalaya.ting.base.utils

/**
 * NULL is an ordinary enum constant marking an undetermined type, not Kotlin null.
 */
enum class ScreenType {
    /** 超窄屏 */
    ULTRA_NARROW,
    /** 横屏 */
    LANDSCAPE,
    /** 方形屏 */
    SQUARE,
    /** 竖屏 */
    PORTRAIT,
    /** 未确定屏幕类型 */
    NULL
}
