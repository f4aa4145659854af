package com.ximalaya.ting.app.ui.main.radio

import android.app.Application
import android.os.Looper
import com.tencent.mmkv.MMKV
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.app.ui.main.radio.model.LocationCity.City
import com.ximalaya.ting.common.manager.location.LocationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The city picker's rules (the radio tab's local city): a picked city becomes the radio city and
 * leads the stored history, a city picked again moves to the front, and the history keeps ten.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectCityViewModelTest {

    @Test
    fun aPickedCityLeadsTheHistoryOfTenAndBecomesTheRadioCity() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val model = SelectCityViewModel().apply { mRepository = SelectCityRepository() }
        model.clearHistoryCityList()
        shadowOf(Looper.getMainLooper()).idle()
        (1..11).forEach { model.handleCityItemClick(City("$it", "城$it")) }
        model.handleCityItemClick(City("5", "城5"))
        model.handleCityItemClick(City(null, "无码"))
        model.historyCityLiveData.value = null
        model.getHistoryCityList()
        waitOnMain("the history") { model.historyCityLiveData.value != null }

        assertEquals(listOf("5", "11", "10", "9", "8", "7", "6", "4", "3", "2"), model.historyCityLiveData.value!!.map { it.code })
        assertEquals("5" to "城5", LocationManager.getCityCode() to LocationManager.getCity())
    }
}
