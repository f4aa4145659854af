/*
 * Keeps the React Native switch in memory. The switch is loaded from MMKV on first access and
 * overwritten and persisted by setReactNativeConfig. useReactNative reports it with defaults.
 */
package com.ximalaya.ting.common.manager

import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.ext.fromJson
import com.ximalaya.ting.base.utils.ext.toJson
import com.ximalaya.ting.common.manager.config.ReactNativeConfigModel

object ReactNativeConfigManager  {
    private const val CONFIG_KEY = "reactNativeConfig"
    private var mReactNativeConfig:ReactNativeConfigModel?
    private val mDefaultConfig = ReactNativeConfigModel()

    init {
        val configJson = MMKVUtils.getString(CONFIG_KEY)
        // Falls back to the default model when nothing is stored or parsing yields null.
        mReactNativeConfig = configJson?.fromJson<ReactNativeConfigModel>(object : TypeToken<ReactNativeConfigModel>() {}.type)?: mDefaultConfig
    }

    fun setReactNativeConfig(reactNativeConfig: ReactNativeConfigModel){
        mReactNativeConfig = reactNativeConfig
        MMKVUtils.put(CONFIG_KEY,reactNativeConfig.toJson())
    }

    fun useReactNative():Boolean{
        // Returns the stored flag, else the default model's flag, else true.
        return mReactNativeConfig?.useReactNative?:mDefaultConfig.useReactNative ?: true
    }
}
