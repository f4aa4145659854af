package com.ximalaya.ting.android.car.sdk

import com.ximalaya.ting.sdk.manager.CarSDKStatusManager
import com.ximalaya.ting.sdk.manager.ICarSDKStatusListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The media service lives in the app's process: the system destroys it once its clients are gone
 * and creates it again when one comes back, and the new service's player takes the same cache
 * folder as the old one's.
 */
@RunWith(RobolectricTestRunner::class)
class XmMediaBrowserServiceTest {

    @Test
    fun aServiceCreatedAgainAfterItsDestroyConnects() = repeat(2) { withSdkService(RuntimeEnvironment.getApplication()) {} }

    /**
     * The app hears the SDK connect to the service and the connection end when it goes: a listener
     * that registers again each time it hears a status hears both.
     */
    @Test
    fun aListenerRegisteringAgainInItsCallbackHearsTheNextStatus() {
        val heard = mutableListOf<Boolean>()
        val listener = object : ICarSDKStatusListener {
            override fun onAvailable() { heard += true; CarSDKStatusManager.registerStatusListener(this) }
            override fun onUnavailable() { heard += false; CarSDKStatusManager.registerStatusListener(this) }
        }
        CarSDKStatusManager.registerStatusListener(listener)
        try {
            withSdkService(RuntimeEnvironment.getApplication()) {}
        } finally {
            CarSDKStatusManager.unregisterStatusListener(listener)
        }
        assertEquals(listOf(true, false), heard)
    }
}
