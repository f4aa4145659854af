package com.ximalaya.ting.common.manager

import android.os.Looper
import com.tencent.mmkv.MMKV
import com.ximalaya.ting.android.car.sdk.startStandInApi
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.MMKVUtils
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

/**
 * The privacy flags as the program keeps them: the base Application's common module initialises MMKV and
 * AgreementManager; the privacy dialog signs, MainActivity asks whether a signed version changed and the
 * change dialog signs again. Versions come from the agreement provider on the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AgreementManagerTest {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = startStandInApi() }

        @AfterClass @JvmStatic fun stop() { server.stop() }
    }

    private val context = RuntimeEnvironment.getApplication()

    /** A new process: the store is read again from its file. */
    private fun restart() {
        MMKV.initialize(context.cacheDir.absolutePath, null)
        MMKVUtils.initMMKV(context)
    }

    private fun fetchLatest() {
        AgreementManager.fetchLatestAgreementInfo(context)
        val deadline = System.currentTimeMillis() + 5000
        while (AgreementManager.getPrivacyPolicyLiveData().value?.version == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("1.0", AgreementManager.userAgreementLiveData.value?.version)
    }

    @Test
    fun firstInstallSigningIsSavedBeforeTheCallbackAndKeptAcrossRestart() {
        assertFalse(AgreementManager.checkFirstInstallPrivacySigned())
        var signedInCallback = false
        AgreementManager.onPrivacySigned = { signedInCallback = AgreementManager.checkFirstInstallPrivacySigned() }
        AgreementManager.setFirstInstallPrivacySigned()
        AgreementManager.onPrivacySigned = null
        assertTrue(signedInCallback)
        restart()
        assertTrue(AgreementManager.checkFirstInstallPrivacySigned())
    }

    @Test
    fun newerVersionCountsAsChangedUntilSignedAgain() {
        fetchLatest()
        // nothing signed yet: no saved version, no change
        assertFalse(AgreementManager.checkPrivacyVersionChanged())
        AgreementManager.setFirstInstallPrivacySigned()
        assertFalse(AgreementManager.checkPrivacyVersionChanged())
        // a user who signed 0.9 of the privacy policy on an earlier version of the app
        MMKVUtils.putString("key_privacy_policy_signed_version", "0.9")
        restart()
        assertTrue(AgreementManager.checkPrivacyVersionChanged())
        AgreementManager.setPrivacyChangeSigned()
        restart()
        assertFalse(AgreementManager.checkPrivacyVersionChanged())
    }
}
