/*
 * Callback for theme changes; only onApplyFollowSystem must be implemented, onThemeModeChanged
 * defaults to empty.
 */
package com.ximalaya.ting.base.theme

interface IThemeModeChangeListener {
    fun onApplyFollowSystem()

    fun onThemeModeChanged(themeMode: Int) {

    }
}
