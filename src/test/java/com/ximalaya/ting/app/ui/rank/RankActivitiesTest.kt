/*
 * Each test opens a rank screen by its route, with the extras a home module's link would pass, and
 * then checks what its lists hold. Lists fill asynchronously, so every check first waits on the
 * main thread with waitOnMain until the data arrives. Tests that start the screen themselves
 * destroy it in a finally block, so a failed assertion does not leave it running for the next
 * test.
 */
package com.ximalaya.ting.app.ui.rank

import android.support.v4.media.MediaBrowserCompat.MediaItem
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.loadState.LoadState
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.namesLaidOut
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.app.ui.rank.detail.RankDetailFragment
import com.ximalaya.ting.app.ui.rank.group.RankGroupFragment
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.common.utils.ext.navigate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The rank pages as the home's rank modules open them (their "more" links' routes and extras), on
 * the real App with the SDK connected to the stand-in: a group lists its ranks, a rank its albums
 * (or its announcers).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land")
class RankActivitiesTest {
    /**
     * This is a getter rather than a stored value, so each access returns the application
     * Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aRankGroupShowsItsTabsAndRanks() = withSdkService(app) {
        val screen = startByRoute(app) {
            app.navigate("/activity/RankGroupActivity") {
                withString("rank_name", "排行榜")
                withString("rank_type", "1")
                withInt("group_type", 1)
            }
        }
        try {
            val activity = screen.get() as FragmentActivity
            val ranks = activity.findViewById<RecyclerView>(R.id.rv_rank_content)
            // The `?: 0` keeps the condition false while no adapter is attached yet, instead of
            // throwing.
            waitOnMain("the group's ranks") { (ranks.adapter?.itemCount ?: 0) > 0 }
            val tabs = activity.findViewById<RecyclerView>(R.id.rv_category_name).adapter as BaseQuickAdapter<*, *>
            assertEquals(listOf("热门榜单"), tabs.items)
            val fragment = activity.supportFragmentManager.findFragmentByTag("group") as RankGroupFragment
            // The titles are read from the group fragment's view model LiveData, so the order is
            // the data's order rather than the on-screen order.
            assertEquals(listOf("有声书热榜", "主播榜", "单曲榜"),
                fragment.mViewModel.getRankContentLiveData().value!!.map { it.title })
            // Together with the three titles above, this shows the list has one row per rank, with
            // no extra rows.
            assertEquals(3, ranks.adapter!!.itemCount)
        } finally {
            // This runs even when an assertion fails, so the activity never outlives the test.
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun aRankListsItsAlbumsInOrder() = withSdkService(app) {
        // rank_content_type "2" yields album items here, while "3" in the next test yields
        // announcers.
        val shown = openList(app, R.id.rv_rank_content) {
            app.navigate("/activity/RankDetailActivity") {
                withString("rank_name", "有声书热榜")
                withString("rank_type", "2")
                withString("rank_id", "1")
                withString("rank_content_type", "2")
            }
        }
        // The list is compared as a whole, so both the titles and their order must match.
        assertEquals(listOf("三国故事", "历史课（付费）", "晚安童话"),
            shown.items.map { (it as MediaItem).description.title.toString() })
    }

    @Test
    fun anAnnouncerRankListsItsAnnouncers() = withSdkService(app) {
        var names = emptyList<String>()
        // The lambda runs while the screen is open and stores the names drawn in the rows'
        // tv_album_title views, so the assertion below checks the text that was actually laid out.
        openList(app, R.id.rv_rank_content, { names = namesLaidOut(it, R.id.rv_rank_content, R.id.tv_album_title) }) {
            app.navigate("/activity/RankDetailActivity") {
                withString("rank_name", "主播榜")
                withString("rank_type", "2")
                withString("rank_id", "2")
                withString("rank_content_type", "3")
            }
        }
        assertEquals(listOf("夜读主播", "音乐电台"), names)
    }

    @Test
    fun aRankThatFailsToLoadLeavesItsListFreeToLoadAgain() = withSdkService(app) {
        val screen = startByRoute(app) {
            app.navigate("/activity/RankDetailActivity") {
                // rank_id "99" has no data behind it and no rank_name is passed, so this load is
                // meant to fail.
                withString("rank_type", "2"); withString("rank_id", "99"); withString("rank_content_type", "2")
            }
        }
        try {
            val page = (screen.get() as FragmentActivity).supportFragmentManager.findFragmentByTag("detail") as RankDetailFragment
            // The test ends once the view model's load state is an Error, which is the state the
            // list needs in order to load again.
            waitOnMain("the failed load ends") { page.mViewModel.mLoadState.value is LoadState.Error }
        } finally {
            screen.pause().stop().destroy()
        }
    }
}
