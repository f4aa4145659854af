package com.ximalaya.ting.app.ui.hotip

import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.main.common.model.module.XxmHotIpVO
import com.ximalaya.ting.app.ui.openList
import com.ximalaya.ting.base.global.GlobalVariable
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The hot IPs' "all" page as the home's hot-IP module opens it (msg_type hot_ip_more through
 * UriRouter with the module's IPs as JSON, React Native off): the IPs lie on the screen in the grid.
 */
@RunWith(RobolectricTestRunner::class)
class HotIpActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theLinksIpsFillTheGrid() {
        GlobalVariable.useReactNative = false
        val ips = """{"ip_list":[{"hot_ip_id":7001,"hot_ip_name":"睡前故事"},{"hot_ip_id":7002,"hot_ip_name":"儿歌"}]}"""
        try {
            val shown = openList(app, R.id.rv_hot_ip) {
                UriRouter.route("tingcar://open?msg_type=hot_ip_more&title=热门IP&data=" + URLEncoder.encode(ips, "UTF-8"))
            }
            assertEquals(listOf("睡前故事", "儿歌"), shown.items.map { (it as XxmHotIpVO).hotIpName })
        } finally {
            GlobalVariable.useReactNative = true
        }
    }
}
