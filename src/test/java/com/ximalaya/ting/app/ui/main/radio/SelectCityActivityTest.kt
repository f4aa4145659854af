package com.ximalaya.ting.app.ui.main.radio

import android.net.Uri
import android.view.View
import com.ximalaya.ting.android.car.sdk.request.scripts.radioId
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.ui.main.radio.model.LocationCity.City
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.common.manager.location.LocationManager
import com.ximalaya.ting.common.utils.ext.navigate
import com.ximalaya.ting.sdk.service.MediaService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The radio tab's city picker as its location button opens it (its route), on the real App with
 * the SDK connected: a search finds a city by its name and none for a place not in the list;
 * choosing a popular city makes the radio tab's local entry list that city's radios, and the city
 * leads the picker's history when it opens again.
 */
@RunWith(RobolectricTestRunner::class)
class SelectCityActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aChosenCityChangesTheLocalRadiosAndLeadsTheHistory() = withSdkService(app) {
        val before = LocationManager.getCityCode()!! to LocationManager.getCity()!!
        MMKVUtils.remove(SelectCityRepository.KEY_SEARCH_HISTORY)
        try {
            val screen = startByRoute(app) { app.navigate("/activity/SelectCityActivity") }
            val binding = (screen.get() as SelectCityActivity).requireBinding()
            val suggestions = binding.rvSuggestion.adapter as CitySuggestionAdapter
            binding.etSearch.setText("上")
            waitOnMain("a suggestion") { binding.rvSuggestion.visibility == View.VISIBLE }
            assertEquals(listOf("上海"), suggestions.items.map { it.name })
            binding.etSearch.setText("火星")
            waitOnMain("no suggestion") { binding.rvSuggestion.visibility == View.GONE }

            val popular = binding.rvPopular.adapter as CityAdapter
            val shanghai = popular.items.indexOfFirst { it.name == "上海" }
            // the list's rows, laid out at a car screen's size
            binding.rvPopular.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY))
            binding.rvPopular.layout(0, 0, 1280, 720)
            binding.rvPopular.findViewHolderForAdapterPosition(shanghai)!!.itemView.performClick()
            waitOnMain("the picker closes") { screen.get().isFinishing }
            screen.pause().stop().destroy()

            // the radio tab's local entry (RadioFragment's view model, as Hilt makes it)
            val radio = RadioViewModel().apply { radioRepository = RadioRepository().apply { mMediaService = MediaService } }
            radio.getRadioList(radio.covertLocalRadioToMediaItem())
            waitOnMain("the local radios") { radio.radioLocalContentLiveData.value != null }
            assertEquals(listOf("3003"), radio.radioLocalContentLiveData.value!!.items!!.map { Uri.parse(it.mediaId).radioId })

            val again = startByRoute(app) { app.navigate("/activity/SelectCityActivity") }
            try {
                val history = (again.get() as SelectCityActivity).requireBinding().rvHistory.adapter as CityAdapter
                waitOnMain("the history") { history.items.isNotEmpty() }
                assertEquals(listOf(City("43_310000_3100", "上海")), history.items.map { City(it.code, it.name) })
            } finally {
                again.pause().stop().destroy()
            }
        } finally {
            LocationManager.saveLocalRadioCity(before.first, before.second)
            MMKVUtils.remove(SelectCityRepository.KEY_SEARCH_HISTORY)
        }
    }
}
