/*
 * Drives AgentHelper against a bare activity holding a fragment that records the events sent to
 * it. Without the microphone permission the helper asks for it and sends nothing; once it is
 * granted, one showAgentDialog event reaches the fragment. The permission-denied notice is checked
 * to close when its confirm view is touched.
 */
package com.ximalaya.ting.app.agent.helper

import android.Manifest
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.ui.touch
import com.facebook.react.bridge.ReadableMap
import com.ximalaya.ting.base.app.ActivityLifecycleCallbacksImpl
import com.ximalaya.ting.base.view.BaseActivity
import com.ximalaya.ting.reactnative.IRNFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The voice entry (float ball, search, AI channel): microphone permission first, then the agent dialog in the RN screen. */
@RunWith(RobolectricTestRunner::class)
class AgentHelperTest {

    /**
     * A minimal BaseActivity on the platform's one-line list item layout, with nothing to set up
     * in initView.
     */
    class HostActivity : BaseActivity() {
        override fun onBindLayout() = android.R.layout.simple_list_item_1
        override fun initView() {}
    }

    /**
     * Records each sendEvent call as an event name and params pair, so the test can check what the
     * helper sent; its other members do nothing.
     */
    class RnFragment : Fragment(), IRNFragment {
        val events = mutableListOf<Pair<String?, Any?>>()
        override fun sendEvent(event: String?, params: Any?) {
            events += event to params
        }
        override fun setRNContainerHeight(height: Int) {}
        override fun onBackPressed() = false
    }

    @Test
    fun asksForMicrophoneThenOpensAgentDialog() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksImpl())
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val rn = RnFragment()
        activity.supportFragmentManager.beginTransaction().add(rn, "reactFragment").commitNow()

        AgentHelper.showAgentDialog(source = AgentHelper.SOURCE_FROM_FLOAT_BALL)
        assertEquals(AgentHelper.REQUEST_RECORD_AUDIO_PERMISSION_CODE, shadowOf(activity).lastRequestedPermission.requestCode)
        // Without the permission the helper only asks for it: no event has reached the fragment
        // yet.
        assertTrue(rn.events.isEmpty())

        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        AgentHelper.showAgentDialog("1", AgentHelper.SOURCE_FROM_AI_CHANNEL)
        // single() also fails if more than one event was sent, so the grant leads to exactly one
        // dialog event, with scene "1" in its params map.
        assertEquals("showAgentDialog", rn.events.single().first)
        assertEquals("1", (rn.events.single().second as ReadableMap).getString("scene"))
        assertEquals(AgentHelper.SOURCE_FROM_AI_CHANNEL, AgentHelper.mSourceStatic)
    }

    @Test
    fun theDeniedMicrophonesNoticeClosesAtItsConfirmWord() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        AgentHelper.showPermissionDeniedDialog(activity)
        // Runs the main looper so the dialog fragment's pending commit is done before it is looked
        // up by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val notice = activity.supportFragmentManager.findFragmentByTag("AudioPermissionDenyDialog") as DialogFragment
        touch(notice.requireView().findViewById<TextView>(R.id.tv_confirm))
        assertNull(activity.supportFragmentManager.findFragmentByTag("AudioPermissionDenyDialog"))
    }
}
