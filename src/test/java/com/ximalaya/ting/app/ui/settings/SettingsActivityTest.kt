package com.ximalaya.ting.app.ui.settings

import android.view.MotionEvent
import android.view.View
import com.ximalaya.ting.android.car.sdk.waitIdling
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.app.widget.CustomSwitch
import com.ximalaya.ting.common.utils.ext.navigate
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Settings by its route (the Mine tab's entry), on the real App with the SDK connected to its media
 * service: the theme previews ring the theme the start restored, the recommendation switch shows the
 * user's switch from the server, and a tap sends the other value, which the page reads back.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun CustomSwitch.tap() = onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))

    @Test
    fun recommendationSwitchFollowsTheServer() = withSdkService(app) {
        val screen = startByRoute(app) { app.navigate("/activity/SettingsActivity") }
        try {
            // the start restores the stored theme: with none chosen yet it follows the system
            assertNotNull(screen.get().findViewById<View>(R.id.iv_system_preview).foreground)
            val switch = screen.get().findViewById<CustomSwitch>(R.id.switch_recommend)
            // it shows 200 ms after the first answer
            waitIdling("the switch", Duration.ofMillis(50)) { switch.visibility == View.VISIBLE }
            assertTrue(switch.isChecked)
            switch.tap()
            waitOnMain("the switch off") { !switch.isChecked }
            switch.tap()
            waitOnMain("the switch on") { switch.isChecked }
        } finally {
            screen.pause().stop().destroy()
        }
    }
}
