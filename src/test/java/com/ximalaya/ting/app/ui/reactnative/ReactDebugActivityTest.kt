/*
 * The debug screen is started and its version line is checked. A click with both fields empty must
 * start nothing. With a host and a bundle name entered, a second click must start ReactActivity in
 * debug mode and store the host in the default shared preferences under debug_http_host.
 */
package com.ximalaya.ting.app.ui.reactnative

import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.app.HiltBaseApplication_Application
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The React Native debug screen the container's debug button opens: it shows the bundle versions,
 * and a bundle host and name entered there are saved and open the React Native screen in debug mode.
 */
@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltBaseApplication_Application::class)
class ReactDebugActivityTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Test
    fun enteredHostAndBundleAreSavedAndOpenTheReactScreen() {
        val screen = Robolectric.buildActivity(ReactDebugActivity::class.java).setup()
        val activity = screen.get()
        assertTrue(activity.findViewById<TextView>(R.id.tv_version_debug).text.startsWith("ActiveBundle: "))
        // Both fields are still empty at this point.
        activity.findViewById<View>(R.id.rn_debug_to_test).performClick()
        // both fields are needed
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        activity.findViewById<EditText>(R.id.rn_debug_ip).setText("127.0.0.1:8081")
        activity.findViewById<EditText>(R.id.rn_debug_bundle).setText("rn_car")
        activity.findViewById<View>(R.id.rn_debug_to_test).performClick()
        // Robolectric removes the intent from its queue when it is read, so the earlier null check
        // did not consume this one.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ReactActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("isDebug", false))
        assertEquals("127.0.0.1:8081", PreferenceManager.getDefaultSharedPreferences(activity).getString("debug_http_host", null))
        screen.pause().stop().destroy()
    }
}
