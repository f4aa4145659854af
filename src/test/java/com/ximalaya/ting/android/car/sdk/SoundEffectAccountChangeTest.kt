package com.ximalaya.ting.android.car.sdk

import com.ximalaya.ting.sdk.CarSDK
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The player's sound-effect lists (fetched from the stand-in for the item playing) are the
 * account's: a sign-in drops the cached lists (SoundEffectManager's launch of CollectSharedFlowJob).
 */
@RunWith(RobolectricTestRunner::class)
class SoundEffectAccountChangeTest {

    @Test
    fun aSignInDropsTheCachedEffectLists() = withSdkService(RuntimeEnvironment.getApplication()) { server ->
        val sdkContext = (CarSDK.instance.mediaAdvanceApi as AdvanceApiImpl).getSdkContext()!!
        val effects = sdkContext.mediaSessionHost.playerWrapper.trackPreloader
        // the first request signs in as guest, an account change of its own
        awaitOnMain { sdkContext.sessionConfig.api.getRadioProvinces().execute() }
        waitOnMain("the effect list is cached") {
            awaitOnMain { effects.findEffect(1) }?.name == "人声清晰" && effects.listCache.size() == 1
        }
        signInThroughUserService(server)
        waitOnMain("the cached list dropped") { effects.listCache.size() == 0 }
        assertEquals("人声清晰", awaitOnMain { effects.findEffect(1) }!!.name)
    }
}
