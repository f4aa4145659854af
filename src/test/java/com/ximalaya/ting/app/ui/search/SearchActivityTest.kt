package com.ximalaya.ting.app.ui.search

import android.app.Activity
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.search.model.ChosenSearchCard
import com.ximalaya.ting.app.ui.namesLaidOut
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.common.utils.ext.navigate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Search as the home's search box opens it, on the real App with the SDK connected to the stand-in:
 * typing shows the suggestions, the search key shows the chosen results (the matching albums and
 * tracks) and the album tab the albums whose title holds the query; cleared, the box shows the
 * history and the hot words; the announcer tab lists the announcers found.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class SearchActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun Activity.items(list: Int): List<*> = findViewById<RecyclerView>(list).adapter.let {
        ((if (it is ConcatAdapter) it.adapters.first() else it) as BaseQuickAdapter<*, *>).items
    }

    private fun Activity.shown(view: Int) = findViewById<View>(view).visibility == View.VISIBLE

    @Test
    fun aTypedQuerySuggestsSearchesAndIsRemembered() = withSdkService(app) {
        val screen = startByRoute(app) {
            app.navigate("/activity/SearchActivity") { withString("keyword", "") }
        }
        try {
            val activity = screen.get()
            waitOnMain("the hot words") { activity.items(R.id.rv_suggest).isNotEmpty() }
            assertEquals(listOf("三国", "童话", "音乐", "历史"), activity.items(R.id.rv_suggest))
            assertEquals(false, activity.shown(R.id.rv_history))

            val box = activity.findViewById<EditText>(R.id.et)
            box.setText("三国")
            waitOnMain("the suggestions") { activity.shown(R.id.rv_suggestion) }
            assertEquals(listOf("三国故事", "三国"), activity.items(R.id.rv_suggestion))

            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            waitOnMain("the chosen results") { activity.items(R.id.rv_searchResult).isNotEmpty() }
            val chosen = activity.items(R.id.rv_searchResult).map { it as ChosenSearchCard }
            assertEquals(listOf("专辑", "声音"), chosen.map { it.title })
            assertEquals(listOf("三国故事"), chosen[0].data.map { it.description.title.toString() })

            activity.findViewById<TabLayout>(R.id.tl).getTabAt(1)!!.select()
            waitOnMain("the albums found") { activity.items(R.id.rv_searchResult).isNotEmpty() }
            assertEquals(listOf("三国故事"),
                activity.items(R.id.rv_searchResult).map { (it as MediaItem).description.title.toString() })
            assertEquals(true, activity.shown(R.id.rv_searchResult))

            activity.findViewById<View>(R.id.tv_delete).performClick()
            waitOnMain("the history") { activity.shown(R.id.rv_history) }
            assertEquals(listOf("三国"), activity.items(R.id.rv_history))
            assertEquals(true, activity.shown(R.id.cl_search_tips))

            // the announcer tab lists the announcers the word finds, laid out in its rows
            box.setText("音乐")
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            activity.findViewById<TabLayout>(R.id.tl).getTabAt(4)!!.select()
            waitOnMain("the announcers found") { activity.items(R.id.rv_searchResult).isNotEmpty() }
            assertEquals(listOf("音乐电台"), namesLaidOut(activity, R.id.rv_searchResult, R.id.tv_title))
        } finally {
            screen.pause().stop().destroy()
        }
    }
}
