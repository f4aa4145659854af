/*
 * Checks that the Account native module answers getUserInfo from whatever profile
 * GlobalUserProfileLiveData holds at the moment of the call. The test saves the LiveData's value
 * when the instance is built. It then sets a signed-out profile and a signed-in profile, reading
 * each answer from the same JsPromise. The @After step writes the saved value back.
 */
package com.ximalaya.reactnative.module

import android.app.Application
import com.facebook.react.bridge.ReadableMap
import com.ximalaya.reactnative.JsPromise
import com.ximalaya.reactnative.businessReactContext
import com.ximalaya.reactnative.spec.NativeAccountSpec
import com.ximalaya.ting.android.car.sdk.request.bean.User
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.model.UserProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** JS's Account reads the user from the app's login state (GlobalUserProfileLiveData). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeAccountModuleTest {
    /**
     * Read when the test instance is made, before the test body changes the LiveData.
     */
    private val original = GlobalUserProfileLiveData.value

    @After
    fun restore() {
        // a LiveData cannot go back to unset: without a profile before, the app is left signed out
        GlobalUserProfileLiveData.value = original ?: UserProfile(false, null)
    }

    @Test
    fun userInfoFollowsTheLoginState() {
        val account = businessReactContext().getNativeModule("Account") as NativeAccountSpec
        val answer = JsPromise()

        // A user object alone does not count: with the login flag false the answer holds only
        // isLogin false, and id 7 is not passed on.
        GlobalUserProfileLiveData.value = UserProfile(false, User(id = 7))
        account.getUserInfo(answer.promise)
        assertEquals(mapOf("isLogin" to false), (answer.settled as ReadableMap).toHashMap())

        GlobalUserProfileLiveData.value = UserProfile(true, User(id = 7, nickName = "Lin", isVip = true))
        // The same JsPromise is handed over again, and settled is read after this call as the
        // second answer.
        account.getUserInfo(answer.promise)
        val user = answer.settled as ReadableMap
        assertEquals(true, user.getBoolean("isLogin"))
        // The uid is read with getDouble, so user id 7 compares as 7.0 with no tolerance.
        assertEquals(7.0, user.getDouble("uid"), 0.0)
        assertEquals("Lin", user.getString("nickName"))
        assertEquals(true, user.getBoolean("isVip"))
    }
}
