/*
 * Serves the city picker as flows: recently picked cities stored in MMKV as JSON, a fixed hot-city
 * list, cities parsed from a bundled JSON file, and keyword suggestions. Suggestions search
 * suggestionCityList, which is set only when the getLocationCity flow is collected, so that flow
 * must be collected first or suggestions emit null.
 */
package com.ximalaya.ting.app.ui.main.radio

import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.app.ui.main.radio.model.CityList
import com.ximalaya.ting.app.ui.main.radio.model.LocationCity
import com.ximalaya.ting.app.ui.main.radio.model.LocationCity.City
import com.ximalaya.ting.base.mvvm.model.BaseRepository
import com.ximalaya.ting.base.utils.FileUtil
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.ext.fromJson
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class SelectCityRepository @Inject constructor() : BaseRepository() {

    companion object {
        private const val SEARCH_HISTORY_SIZE = 10
        const val KEY_SEARCH_HISTORY = "select_history_city"
    }

    private var suggestionCityList: List<City>? = null

    @Synchronized
    private fun getHistoryCityList(): List<City>? {
        var cityList: List<City>? = null

        MMKVUtils.getString(KEY_SEARCH_HISTORY)?.let {
            try {
                val type = object : TypeToken<List<City>>() {}.type
                // On a parse failure the error is logged and null is returned, the same as when
                // nothing is stored.
                cityList = it.fromJson(type, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return cityList
    }

    @Synchronized
    private fun saveHistoryCityList(cityList: List<City>) {
       MMKVUtils.put(KEY_SEARCH_HISTORY,cityList)
    }

    fun clearHistoryCityList() {
        MMKVUtils.remove(KEY_SEARCH_HISTORY)
        getHistoryCity()
    }

    fun getHistoryCity(): Flow<List<City>?> {
        return flow {
            emit(getHistoryCityList())
        }
    }

    fun getHotCityList(): Flow<List<City>> {
        return flowOf(CityList.cityList)
    }

    fun getLocationCity(): Flow<LocationCity?> {
        // The file is read at call time, but parsing and caching wait until the flow is collected.
        val json = FileUtil.readJsonFile("city_list.json")

        return flow {
            val locationCity: LocationCity? = json?.fromJson(LocationCity::class.java)

            suggestionCityList = locationCity?.chinaCityList

            emit(locationCity)
        }
    }

    fun getSuggestionCityList(keyword: String): Flow<List<City>?> {
        return flow {
            // Emits null until a list is cached, or when search rejects the keyword.
            emit(suggestionCityList?.let { CityList.search(keyword, it) })
        }
    }

    /**
     * 缓存搜索历史
     */
    fun putHistoryCity(city: City?) {
        if (city == null) {
            return
        }

       val searchHistoryList: MutableList<City> = getHistoryCityList()?.toMutableList()?: mutableListOf()
        if (!searchHistoryList.contains(city)) {
            // Keeps at most nine older entries before prepending, so with ten stored the oldest is
            // dropped and the size stays ten.
            searchHistoryList.take(SEARCH_HISTORY_SIZE - 1).toMutableList().let {
                it.add(0, city)
                saveHistoryCityList(it)
            }
        } else {
            // A repeat pick moves to the front without changing the length; contains and remove
            // rely on City equality.
            searchHistoryList.remove(city)
            searchHistoryList.add(0, city)
            saveHistoryCityList(searchHistoryList)
        }
    }
}
