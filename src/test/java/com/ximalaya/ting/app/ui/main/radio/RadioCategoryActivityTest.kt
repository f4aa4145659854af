package com.ximalaya.ting.app.ui.main.radio

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.android.car.sdk.awaitOnMain
import com.ximalaya.ting.android.car.sdk.request.scripts.radioId
import com.ximalaya.ting.android.car.sdk.StandInHttps
import com.ximalaya.ting.android.car.sdk.waitIdling
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.sdk.service.MediaService
import com.ximalaya.ting.sdk.service.PlayerService
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A radio category as the radio tab's "more" opens it (RadioCategoryActivity.navigate with the
 * category the service lists), on the real App with the SDK connected to its media service: the
 * route's extras name the page and its category, whose radios fill the grid; a radio's cover,
 * tapped, plays that radio's programme on now.
 */
@RunWith(RobolectricTestRunner::class)
class RadioCategoryActivityTest {
    companion object {
        @JvmField @ClassRule val https = StandInHttps()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aCategoryListsItsRadiosUnderItsTitle() = withSdkService(app, routeControls = true) {
        val category = awaitOnMain { MediaService.fetchRadioCategories().first() }.items!!.first()
        val title = category.description.title.toString()
        var shownTitle: CharSequence? = null
        val player = PlayerService.instance
        val shown = openList(app, R.id.rv_radio, {
            shownTitle = (it as RadioCategoryActivity).mTitleBarBinding?.tvTitle?.text
            it.findViewById<RecyclerView>(R.id.rv_radio).getChildAt(0).findViewById<View>(R.id.iv_radio_cover).performClick()
            waitIdling("the radio plays") { Uri.parse(player.getCurrentMediaId()).radioId == "3001" && player.isPlaying() }
            player.pause()
        }) {
            RadioCategoryActivity.navigate(RadioCategoryActivity.RADIO_TYPE_NORMAL, category.mediaId, title)
        }
        assertEquals("资讯台", shownTitle)
        assertEquals(listOf("3001", "3002"), shown.mediaIds.map { it.radioId })
    }
}
