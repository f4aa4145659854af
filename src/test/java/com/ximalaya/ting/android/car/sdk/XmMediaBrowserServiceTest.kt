package com.ximalaya.ting.android.car.sdk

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
}
