/*
 * Stores the chosen city name, city code and last coordinates in MMKV, and fans out city changes
 * to registered listeners. saveLocalRadioCity is the write path: it persists the code, then the
 * name, then notifies every listener. Reads fall back to a Beijing name and code when nothing is
 * stored, and to an empty string for the coordinates. Listeners are held in a
 * CopyOnWriteArrayList, so a listener may add or remove listeners during a notification without
 * disturbing the current iteration.
 */
package com.ximalaya.ting.common.manager.location

import com.ximalaya.ting.base.utils.MMKVUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 当前位置定位管理类
 */
object LocationManager {

    private const val TAG = "LocalRadioManager"
    private const val DEFAULT_CITY_NAME = "北京"
    private const val DEFAULT_CITY_CODE = "43_110000_1100"

    private val mOnLocationUpdateListeners = CopyOnWriteArrayList<OnLocationUpdateListener>()

    /**
     * 存储地区信息
     *
     * @param city
     */
    private fun saveCity(city: String?) {
        // A null or empty name is ignored, so the previously stored city stays. A saved name is
        // stamped with the current epoch milliseconds.
        if (!city.isNullOrEmpty()) {
            MMKVUtils.putString("xm_car_city", city)
            MMKVUtils.save("xm_car_save_city_time", System.currentTimeMillis())
        }
    }

    /**
     * 存储地区编码
     *
     * @param citycode
     */
    private fun saveCityCode(citycode: String?) {
        if (!citycode.isNullOrEmpty()) {
            // The `!!` cannot fail here because the emptiness check has already excluded null.
            MMKVUtils.save("xm_car_city_code", citycode!!)
        }
    }

    /**
     * 保存定位信息
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    fun saveLocation(latitude: Double, longitude: Double) {
        // Coordinates are stored as strings, for example 39.9 becomes "39.9". getLatitude and
        // getLongitude read them back as strings, defaulting to "".
        MMKVUtils.save("xm_car_latitude", latitude.toString())
        MMKVUtils.save("xm_car_longitude", longitude.toString())
    }

    /**
     * 通知更新地区信息
     *
     * @param citycode
     * @param cityname
     */
    fun sendLocationChangeEvent(citycode: String, cityname: String) {
        // Listeners are called synchronously on the caller's thread, in registration order.
        mOnLocationUpdateListeners.forEach {
            it.onLocationUpdate(citycode, cityname)
        }
    }

    /**
     * 通过这个接口传递地区选择信息
     */
    public interface OnLocationUpdateListener {
        // cityCode 地区编码
        // cityName 地区名称
        fun onLocationUpdate(cityCode: String, cityName: String)
    }

    public fun addOnLocationUpdateListener(listener: OnLocationUpdateListener) {
        // The contains check keeps each listener registered at most once, so a repeated add does
        // not cause double notifications.
        if (!mOnLocationUpdateListeners.contains(listener)) {
            mOnLocationUpdateListeners.add(listener)
        }
    }

    public fun removeOnLocationUpdateListener(listener: OnLocationUpdateListener) {
        mOnLocationUpdateListeners.remove(listener)
    }

    fun getCity(): String? {
        return MMKVUtils.getString("xm_car_city", DEFAULT_CITY_NAME)
    }

    fun getCityCode(): String? {
        return MMKVUtils.getString("xm_car_city_code", DEFAULT_CITY_CODE)
    }

    fun getLatitude(): String? {
        return MMKVUtils.getString("xm_car_latitude", "")
    }

    fun getLongitude(): String? {
        return MMKVUtils.getString("xm_car_longitude", "")
    }

    /**
     * Listeners receive the given values even when they are empty and were therefore not saved.
     */
    fun saveLocalRadioCity(code: String, cityName: String) {
        saveCityCode(code)
        saveCity(cityName)
        sendLocationChangeEvent(code, cityName)
    }

}
