/*
 * Shows the logout dialog on a bare FragmentActivity under BaseApplication, with no SDK connected.
 * Each test presses one of its buttons through clickIn, then checks the toasts caught by the
 * swapped ToastUtil.toast hook and that the dialog's tag no longer finds a fragment. The hook is
 * swapped as the test instance is built and put back in the @After method, which also cancels the
 * coroutines left pending on the process-wide profile object.
 */
package com.ximalaya.ting.app.ui.login.view

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ximalaya.ting.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.base.utils.ToastUtil
import org.junit.After
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren

/** Logout: the settings page's dialog; confirming tells the user and closes, cancelling just closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LogoutDialogFragmentTest {

    /**
     * Each toast message raised during one test, in order; JUnit builds a fresh instance per test,
     * so it starts empty.
     */
    private val shown = mutableListOf<CharSequence>()
    /**
     * Keeps the hook as it was before the swap, so restoreToast can put it back; the swap runs
     * while the field is set up, before any test body.
     */
    private val appToast = ToastUtil.toast.also { ToastUtil.toast = { m, _ -> shown += m } }

    @After
    fun restoreToast() {
        ToastUtil.toast = appToast
        // confirm's logout waits up to 5 s for the SDK, which never connects here; the profile object
        // is process-wide, so left waiting it would sign out the user of a later test that connects it
        (GlobalUserProfileLiveData::class.java.getDeclaredField("mCoroutineScope")
            .apply { isAccessible = true }.get(GlobalUserProfileLiveData) as CoroutineScope).coroutineContext.cancelChildren()
    }

    /**
     * Pending transactions are run after show so the dialog's view exists for findViewById, and
     * again after the click, with the main looper idled, so the dismissal and any posted toast
     * finish before the asserts.
     */
    private fun clickIn(id: Int): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LogoutDialogFragment.show(activity.supportFragmentManager)
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = activity.supportFragmentManager.findFragmentByTag("LogoutDialogFragment") as LogoutDialogFragment
        dialog.requireView().findViewById<TextView>(id).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun confirmAnnouncesLogoutAndCloses() {
        val activity = clickIn(R.id.tv_confirm)
        // Confirm must raise exactly this one toast.
        assertEquals(listOf("退出登录"), shown)
        assertNull(activity.supportFragmentManager.findFragmentByTag("LogoutDialogFragment"))
    }

    @Test
    fun cancelClosesWithoutLogout() {
        val activity = clickIn(R.id.tv_cancel)
        // Cancel must raise no toast at all.
        assertEquals(emptyList<CharSequence>(), shown)
        assertNull(activity.supportFragmentManager.findFragmentByTag("LogoutDialogFragment"))
    }
}
