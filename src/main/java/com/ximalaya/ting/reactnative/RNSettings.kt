/*
 * Answers setting queries with constants and not with stored values: five switches return true,
 * the disable-version-check switch returns false, and the default layer type is -1.
 */
package com.ximalaya.ting.reactnative

object RNSettings {
    fun checkHermesSwitch(): Boolean {
        return true
    }

    fun onlyFirstInstallUseJSBundle(): Boolean {
        return true
    }

    fun getDefaultLayerTypeFromSetting(): Int {
        return -1
    }
    fun getDisableVersionCheckFromSetting(): Boolean {
        return false
    }
    fun getEnableAccessFile(): Boolean {
        return true
    }
    fun getEnableRetryFromSetting(): Boolean {
        return true
    }
    fun getResourceLoadOptSwitchFromSetting() : Boolean {
        return true
    }
}
