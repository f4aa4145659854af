package com.ximalaya.ting.base.app

import com.ximalaya.ting.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BaseApplicationTest {

    @Test
    fun modulesFoundByServiceLoaderRunInOrder() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance())
        // The list is static, so an application made for an earlier test in this sandbox may have
        // recorded before; this application's events are the last ones.
        assertEquals(
            listOf("first attach", "second attach", "first create", "second create", "first foreground", "second foreground"),
            events().filter { !it.endsWith("background") }.takeLast(6)
        )
        val deadline = System.currentTimeMillis() + 5000
        while (events().lastOrNull() != "second background" && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        assertEquals(listOf("first background", "second background"), events().filter { it.endsWith("background") }.takeLast(2))
    }

    /** The background modules record on another thread: read a copy. */
    private fun events() = synchronized(lifecycleEvents) { lifecycleEvents.toList() }
}
