/*
 * Checks the first-start privacy dialog by driving it through a bare FragmentActivity under
 * Robolectric. showDialog attaches a listener that writes each callback into heard, shows the
 * dialog, and runs the main looper so the fragment is attached and its view exists. Each test then
 * clicks one button, runs the looper again, and checks three things: what the listener recorded,
 * the saved agreement state, and whether the fragment is still registered under its tag.
 */
package com.ximalaya.ting.app.ui.agreement

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.ximalaya.ting.app.R
import com.ximalaya.ting.base.BaseApplication
import com.ximalaya.ting.common.manager.AgreementManager
import com.ximalaya.ting.common.manager.AutoPlayManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The first-start privacy dialog as SplashActivity shows it: agree signs (flag saved before the listener
 * hears of it) and closes the dialog; disagree tells the listener and signs nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PrivacyDialogFragmentTest {

    /**
     * Callbacks in the order they arrive. JUnit makes a new test instance for each method, so this
     * starts empty in every test, and comparing the whole list also shows that exactly one
     * callback fired.
     */
    private val heard = mutableListOf<String>()

    private fun showDialog(): Pair<FragmentActivity, PrivacyDialogFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PrivacyDialogFragment.newInstance()
        dialog.setOnDialogClickListener(object : PrivacyDialogFragment.IDialogClickListener {
            // Reads the signed flag at the moment the listener runs, so a recorded "signed=true"
            // proves the flag was saved before onAgree was called.
            override fun onAgree() { heard += "agree signed=${AgreementManager.checkFirstInstallPrivacySigned()}" }
            override fun onDisagree() { heard += "disagree" }
        })
        dialog.show(activity.supportFragmentManager, "PrivacyDialogFragment")
        // show only commits the fragment transaction asynchronously; running the looper attaches
        // the dialog so requireView works in the tests.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to dialog
    }

    /**
     * Uses the same tag as the show call; this returns null once the dismissal has been committed.
     */
    private fun FragmentActivity.dialogShown() = supportFragmentManager.findFragmentByTag("PrivacyDialogFragment")

    @Test
    fun agreeSignsThenTellsTheListenerAndCloses() {
        val (activity, dialog) = showDialog()
        // Back and outside touches cannot close the dialog, so only its two buttons end it.
        assertFalse(dialog.isCancelable)
        dialog.requireView().findViewById<android.view.View>(R.id.tv_agree).performClick()
        // Runs the work the click posted, including the dismissal transaction, before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("agree signed=true"), heard)
        assertFalse(AutoPlayManager.isAutoPlayEnable())
        assertNull(activity.dialogShown())
    }

    @Test
    fun disagreeSignsNothing() {
        val (activity, dialog) = showDialog()
        dialog.requireView().findViewById<android.view.View>(R.id.tv_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("disagree"), heard)
        // Disagree must leave the first-install privacy flag unsigned.
        assertFalse(AgreementManager.checkFirstInstallPrivacySigned())
        assertNull(activity.dialogShown())
    }
}
