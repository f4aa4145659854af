package com.ximalaya.ting.app.ui.recently

import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.main.common.model.module.RecentItem
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.base.global.GlobalVariable
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The recently-listened page as the home module's "more" opens it (msg_type recently_listen
 * through UriRouter with the module's items as JSON, React Native off): the items' albums fill the
 * grid under the link's title.
 */
@RunWith(RobolectricTestRunner::class)
class RecentlyListenActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theLinksItemsFillTheGridUnderItsTitle() {
        GlobalVariable.useReactNative = false
        val items = """[{"item_type":1,"album":{"id":1001,"title":"三国故事"}},{"item_type":1,"album":{"id":1002,"title":"晚安童话"}}]"""
        try {
            var title: CharSequence? = null
            val shown = openList(app, R.id.rv_album_list, { title = (it as RecentlyListenActivity).mTitleBarBinding?.tvTitle?.text }) {
                UriRouter.route("tingcar://open?msg_type=recently_listen&title=最近常听&recent_listen_list=" + URLEncoder.encode(items, "UTF-8"))
            }
            assertEquals("最近常听", title)
            assertEquals(listOf("三国故事", "晚安童话"), shown.items.map { (it as RecentItem).album?.title })
        } finally {
            GlobalVariable.useReactNative = true
        }
    }
}
