package com.ximalaya.ting.app.ui.main.radio

import com.ximalaya.ting.android.car.sdk.awaitOnMain
import com.ximalaya.ting.android.car.sdk.request.scripts.radioId
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.openList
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
        var shownTitle: CharSequence? = null
        val shown = openList(app, R.id.rv_radio, { shownTitle = (it as RadioCategoryActivity).mTitleBarBinding?.tvTitle?.text }) {
            RadioCategoryActivity.navigate(RadioCategoryActivity.RADIO_TYPE_NORMAL, category.mediaId, title)
        }
        assertEquals("资讯台", shownTitle)
        assertEquals(listOf("3001", "3002"), shown.mediaIds.map { it.radioId })
    }
}
