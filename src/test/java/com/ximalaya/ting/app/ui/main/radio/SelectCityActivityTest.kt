package com.ximalaya.ting.app.ui.main.radio

import android.view.View
import com.therouter.InnerTheRouterContentProvider
import com.therouter.setContext
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.main.MainActivity
import com.ximalaya.ting.app.ui.main.radio.model.LocationCity.City
import com.ximalaya.ting.app.ui.namesLaidOut
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.base.utils.MMKVUtils
import com.ximalaya.ting.base.utils.ScreenUtil
import com.ximalaya.ting.common.manager.location.LocationManager
import com.ximalaya.ting.common.utils.ext.navigate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The home page's radio tab at a car screen's size and its city picker as the tab's location button
 * opens it, on the real App with the SDK connected: the tab's local entry lays out the city's
 * radios; in the picker a search finds a city by its name and none for a place not in the list;
 * choosing a popular city makes the tab lay out that city's radios, and the city leads the
 * picker's history when it opens again.
 */
@RunWith(RobolectricTestRunner::class)
class SelectCityActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aChosenCityChangesTheLocalRadiosAndLeadsTheHistory() = withSdkService(app) {
        val before = LocationManager.getCityCode()!! to LocationManager.getCity()!!
        MMKVUtils.remove(SelectCityRepository.KEY_SEARCH_HISTORY)
        LocationManager.saveLocalRadioCity("43_110000_1100", "北京")
        RuntimeEnvironment.setQualifiers("w1280dp-h720dp-land")
        ScreenUtil.setScreenRawSize(0, 0)
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        setContext(app)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val tabs = home.get().mTabLayout!!
            waitOnMain("the tabs") { tabs.tabCount > 0 }
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "电台" }.select()
            val radios = { namesLaidOut(home.get(), R.id.rv_category_content, R.id.tv_radio_name) }
            waitOnMain("Beijing's radios") { radios() == listOf("城市新闻广播", "交通广播") }
            val screen = startByRoute(app) { home.get().findViewById<View>(R.id.v_location).performClick() }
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
            waitOnMain("Shanghai's radios") { radios() == listOf("经典音乐台") }

            val again = startByRoute(app) { app.navigate("/activity/SelectCityActivity") }
            try {
                val history = (again.get() as SelectCityActivity).requireBinding().rvHistory.adapter as CityAdapter
                waitOnMain("the history") { history.items.isNotEmpty() }
                assertEquals(listOf(City("43_310000_3100", "上海")), history.items.map { City(it.code, it.name) })
            } finally {
                again.pause().stop().destroy()
            }
        } finally {
            // MainActivity listens to the process-wide SDK session events until it is destroyed
            home.pause().stop().destroy()
            LocationManager.saveLocalRadioCity(before.first, before.second)
            MMKVUtils.remove(SelectCityRepository.KEY_SEARCH_HISTORY)
        }
    }
}
