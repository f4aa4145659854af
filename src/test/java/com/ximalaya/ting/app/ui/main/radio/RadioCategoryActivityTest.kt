package com.ximalaya.ting.app.ui.main.radio

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.android.car.sdk.awaitOnMain
import com.ximalaya.ting.android.car.sdk.request.scripts.radioId
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.sdk.service.MediaService
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A radio category as the radio tab's "more" opens it (RadioCategoryActivity.navigate with the
 * category the service lists), on the real App with the SDK connected to its media service: the
 * route's extras name the page and its category, whose radios fill the grid.
 */
@RunWith(RobolectricTestRunner::class)
class RadioCategoryActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aCategoryListsItsRadiosUnderItsTitle() = withSdkService(app) {
        val category = awaitOnMain { MediaService.fetchRadioCategories().first() }.items!!.first()
        val title = category.description.title.toString()
        val screen = startByRoute(app) { RadioCategoryActivity.navigate(RadioCategoryActivity.RADIO_TYPE_NORMAL, category.mediaId, title) }
        try {
            val activity = screen.get() as RadioCategoryActivity
            val adapter = activity.findViewById<RecyclerView>(R.id.rv_radio).adapter as RadioContentListAdapter
            waitOnMain("the radios") { adapter.items.isNotEmpty() }
            assertEquals("资讯台", activity.mTitleBarBinding?.tvTitle?.text)
            assertEquals(listOf("3001", "3002"), adapter.items.map { Uri.parse(it.mediaId).radioId })
        } finally {
            screen.pause().stop().destroy()
        }
    }
}
