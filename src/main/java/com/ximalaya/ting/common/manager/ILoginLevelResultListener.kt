/*
 * Callback through which LoginConfigManager reports a changed login level.
 */
package com.ximalaya.ting.common.manager

interface ILoginLevelResultListener {
    fun onLoginLevelResult()
}
