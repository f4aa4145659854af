/*
 * Holds a fixed list of twelve hot cities, plus helpers that turn a city code into a shortened
 * code and filter cities by name or pinyin prefix.
 */
package com.ximalaya.ting.app.ui.main.radio.model

import android.text.TextUtils

class CityList {
    companion object {
        @JvmStatic
        val cityList = listOf(
            LocationCity.City("43_110000_1100", "北京"),
            LocationCity.City("43_310000_3100", "上海"),
            LocationCity.City("43_440000_4401", "广州"),
            LocationCity.City("43_440000_4403", "深圳"),
            LocationCity.City("43_330000_3301", "杭州"),
            LocationCity.City("43_510000_5101", "成都"),
            LocationCity.City("43_320000_3205", "苏州"),
            LocationCity.City("43_320000_3201", "南京"),
            LocationCity.City("43_120000_1200", "天津"),
            LocationCity.City("43_500000_5000", "重庆"),
            LocationCity.City("43_350000_3502", "厦门"),
            LocationCity.City("43_420000_4201", "武汉")
        )

        fun parseCityCode(code: String?): String {
            code?.let {
                if (it.isNotBlank() && it.contains("_")) {
                    // A three-part code keeps its last part plus "00", so "43_110000_1100" becomes
                    // "110000"; any other part count gives an empty string.
                    return it.split("_").let { list -> if (list.size == 3) list[2] + "00" else "" }
                }
            }

            return ""
        }

        @JvmStatic
        fun search(keyword: String, cityList: List<LocationCity.City>?): List<LocationCity.City>? {
            // An empty keyword or list yields null, whereas a search with no hits yields an empty
            // list.
            if (cityList.isNullOrEmpty() || TextUtils.isEmpty(keyword)) {
                return null
            }

            val result: MutableList<LocationCity.City> = mutableListOf()

            for (item in cityList) {
                // Entries missing a name or pinyin are never returned.
                if (TextUtils.isEmpty(item.name) || TextUtils.isEmpty(item.pinyin)) {
                    continue
                }

                // A substring match on the name is enough; only otherwise is the pinyin checked.
                if (item.name!!.contains(keyword)) {
                    result.add(item)
                } else {
                    // Prefix match of the keyword against the pinyin, character by character
                    val size = keyword.length
                    var isMatch = false
                    for (i in 0 until size) {
                        // A keyword longer than the pinyin fails on the length check, so pinyin
                        // "abc" matches keyword "ab" but not "abcd" or "abd".
                        isMatch = i < (item.pinyin?.length ?: 0) && item.pinyin?.substring(i,i+1)==keyword.substring(i,i+1)

                        if (!isMatch){
                            break
                        }
                    }

                    if (isMatch) {
                        result.add(item)
                    }
                }
            }

            return result
        }
    }
}
