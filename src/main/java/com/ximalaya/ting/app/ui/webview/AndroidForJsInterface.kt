/*
 * Builds a JSON string of phone, device ID, user ID and MAC address for page scripts, which reach
 * getUserInformation through a WebView bridge. Phone and uid are read from the global profile only
 * when logged in, and are empty strings otherwise. Any exception during the build yields a fixed
 * JSON string with the same four keys, all empty, so the page always receives parseable JSON with
 * the same keys.
 */
package com.ximalaya.ting.app.ui.webview

import android.webkit.JavascriptInterface
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.MacAddressUtil
import com.ximalaya.ting.base.utils.log.XMLog
import com.ximalaya.ting.common.device.DeviceIdManager
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import org.json.JSONObject

/**
 * JavaScript与Android原生代码的通信接口
 */
class AndroidForJsInterface {
    companion object {
        private const val TAG = "AndroidForJsInterface"
    }

    /**
     * 提供给JavaScript调用的方法，用于获取用户信息
     */
    @JavascriptInterface
    fun getUserInformation(): String {
        XMLog.d(TAG, "getUserInformation: ")
        return try {
            val jsonObject = JSONObject()
            // 获取用户手机号
            val phone = if (GlobalUserProfileLiveData.isLogin()) {
                // A missing profile or user also gives an empty string, so a logged-in state with
                // no loaded profile still yields a valid field.
                GlobalUserProfileLiveData.value?.user?.mobile ?: ""
            } else {
                ""
            }
            // 获取设备ID
            val deviceId = DeviceIdManager.getDeviceId()
            // 获取用户ID
            val uid = if (GlobalUserProfileLiveData.isLogin()) {
                // The id is stored with whatever type it has, but the empty fallback is a string,
                // so the JSON type of uid can differ between calls.
                GlobalUserProfileLiveData.value?.user?.id ?: ""
            } else {
                ""
            }
            // 获取MAC地址
            val macAddress = MacAddressUtil.getMacAddress(BaseApplication.getContext()) ?: ""
            // 添加各个参数
            jsonObject.put("phone", phone)
            jsonObject.put("deviceId", deviceId)
            jsonObject.put("uid", uid)
            jsonObject.put("macAddress", macAddress)
            // 返回JSON字符串
            val result = jsonObject.toString()
            XMLog.d(TAG, "result = $result")
            result
        } catch (e: Exception) {
            // Only the message is logged; the caller then gets the fixed all-empty result below.
            XMLog.e(TAG, "Error in getUserInformation: ${e.message}")
            // 返回默认值
            "{\"phone\":\"\",\"deviceId\":\"\",\"uid\":\"\",\"macAddress\":\"\"}"
        }
    }
}
