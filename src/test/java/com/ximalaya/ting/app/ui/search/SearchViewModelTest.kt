package com.ximalaya.ting.app.ui.search

import android.app.Application
import android.content.Context
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.app.ui.search.viewmodel.SearchViewModel
import com.ximalaya.ting.app.ui.search.viewmodel.SearchViewModel.SearchState
import com.ximalaya.ting.app.ui.search.viewmodel.SearchViewModel.SearchStateCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The search history's rules: the latest search leads, a word searched again moves to the front
 * instead of standing twice, ten are kept, and the list survives into the next search page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewModelTest {

    @Test
    fun theHistoryKeepsTheLatestTenSearchesNewestFirst() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ting_data", Context.MODE_PRIVATE)
        val model = SearchViewModel()
        model.loadHistoryWords(prefs)
        waitOnMain("the stored history") { model.historyWords.value != null }
        (listOf("w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8", "w9", "w10", "w11", "w12", "w5")).forEach { word ->
            model.state.value = SearchState(SearchStateCode.SEARCHING, word)
            waitOnMain("$word in the history") { model.historyWords.value?.firstOrNull() == word }
        }
        val expected = listOf("w5", "w12", "w11", "w10", "w9", "w8", "w7", "w6", "w4", "w3")
        assertEquals(expected, model.historyWords.value)

        // saved in the background: a page opened later reads it back
        waitOnMain("the history read back") {
            val next = SearchViewModel()
            next.loadHistoryWords(prefs)
            waitOnMain("the stored history") { next.historyWords.value != null }
            next.historyWords.value == expected
        }
    }
}
