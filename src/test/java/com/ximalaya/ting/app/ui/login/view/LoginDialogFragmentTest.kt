package com.ximalaya.ting.app.ui.login.view

import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.ximalaya.ting.android.car.sdk.pay.dialog.PurChaseArgumentParams
import com.ximalaya.ting.android.car.sdk.waitIdling
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.app.ui.touch
import com.ximalaya.ting.base.utils.ToastUtil
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.manager.LoginConfigManager
import com.ximalaya.ting.common.model.UserProfile
import com.ximalaya.ting.common.utils.ext.navigate
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer

/**
 * The login dialog as a `msg_type=login` link opens it (UriRouter, over the settings page), on the
 * real App with the SDK connected to its media service on the stand-in: the tabs the server's login
 * config names, the QR code the server issues and its poll (the link's purchase then comes up), the
 * SMS code (sent once a phone number is typed) and its check.
 */
@RunWith(RobolectricTestRunner::class)
class LoginDialogFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private val toasts = mutableListOf<CharSequence>()
    private val appToast = ToastUtil.toast.also { ToastUtil.toast = { m, _ -> toasts += m } }

    @After
    fun restore() {
        ToastUtil.toast = appToast
        System.clearProperty("login.passport")
        // the profile is process-wide: the next test starts signed out
        GlobalUserProfileLiveData.value = UserProfile(false, null)
    }

    private fun FragmentActivity.loginDialog() =
        supportFragmentManager.findFragmentByTag("LoginDialogFragment") as? LoginDialogFragment

    private fun withLoginDialog(link: String = "tingcar://open?msg_type=login", block: (StandInServer, FragmentActivity, LoginDialogFragment) -> Unit) = withSdkService(app) { server ->
        GlobalUserProfileLiveData.value = UserProfile(false, null)
        // the login config comes from the server once the SDK is up, before a user opens the dialog
        waitIdling("the login config", Duration.ofMillis(100)) { LoginConfigManager.getLoginLevel() != null }
        val screen = startByRoute(app) { app.navigate("/activity/SettingsActivity") }
        try {
            val activity = screen.get() as FragmentActivity
            UriRouter.route(link)
            waitIdling("the login dialog", Duration.ofMillis(100)) { activity.loginDialog()?.view != null }
            block(server, activity, activity.loginDialog()!!)
        } finally {
            screen.pause().stop().destroy()
        }
    }

    private val purchase = "album_id=1002&track_id=20021"

    private fun LoginDialogFragment.tabs() = requireView().findViewById<TabLayout>(R.id.tab_layout_login)
    private fun LoginDialogFragment.click(id: Int) = requireView().findViewById<TextView>(id).performClick()
    private fun LoginDialogFragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

    @Test
    fun qrLoginThroughTheDialogEndsSignedIn() = withLoginDialog("tingcar://open?msg_type=login&extra=" + Uri.encode(purchase)) { server, activity, dialog ->
        val tabs = dialog.tabs()
        assertEquals(listOf("扫码", "手机"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // the QR tab asks for the agreement first; agreeing fetches the code
        dialog.click(R.id.tv_scan_qr_code_agree_agreement)
        waitIdling("the QR code", Duration.ofMillis(100)) { server.lastQrCode() != null }
        server.confirmQrScan(server.lastQrCode())
        waitIdling("signed in", Duration.ofMillis(100)) { activity.loginDialog() == null && GlobalUserProfileLiveData.value?.user != null }
        assertTrue(GlobalUserProfileLiveData.isLogin())
        assertEquals("车载听友", GlobalUserProfileLiveData.value!!.user!!.nickName)
        assertTrue(toasts.contains("登录成功"))
        // the link's purchase comes up next, with all its terms
        waitIdling("the cashier", Duration.ofMillis(100)) { activity.supportFragmentManager.findFragmentByTag("PurchaseDialog") != null }
        assertEquals(purchase, activity.supportFragmentManager.findFragmentByTag("PurchaseDialog")!!.requireArguments().getString(PurChaseArgumentParams.EXTRA_STRING))
    }

    @Test
    fun smsLoginRefusesAWrongCodeThenSignsInWithTheIssuedOne() = withLoginDialog { server, activity, dialog ->
        System.setProperty("login.passport", server.url())
        val phone = "13800000000"
        dialog.tabs().getTabAt(1)!!.select()
        val send = dialog.requireView().findViewById<TextView>(R.id.tv_send_sms_code)
        waitIdling("the phone tab") { send.isShown && send.width > 0 }
        // with no phone typed the send word takes no touch; a phone number enables it
        touch(send)
        dialog.type(R.id.et_phone, phone)
        touch(send)
        waitIdling("the code sent", Duration.ofMillis(100)) { toasts.contains("验证码发送成功") }
        assertEquals(listOf("验证码发送成功"), toasts)
        val code = server.lastSmsCode(phone)!!
        dialog.type(R.id.et_sms_code, if (code == "000000") "000001" else "000000")
        // not agreed yet: the agreement check comes up, and a touch on its agree word logs in
        dialog.click(R.id.tv_login)
        waitIdling("the agreement check", Duration.ofMillis(100)) { dialog.childFragmentManager.findFragmentByTag("LoginAgreeAgreementDialogFragment")?.view != null }
        val agree = dialog.childFragmentManager.findFragmentByTag("LoginAgreeAgreementDialogFragment")!!.requireView().findViewById<TextView>(R.id.tv_agree)
        assertEquals("同意并登录", agree.text.toString())
        val before = toasts.size
        touch(agree)
        waitIdling("the refusal", Duration.ofMillis(100)) { toasts.size > before }
        assertEquals("验证码错误", toasts.last())
        // the error the passport gives shows; the dialog stays up, signed out
        assertTrue(activity.loginDialog() != null)
        assertFalse(GlobalUserProfileLiveData.isLogin())

        dialog.type(R.id.et_sms_code, code)
        dialog.click(R.id.tv_login)
        waitIdling("signed in", Duration.ofMillis(100)) { activity.loginDialog() == null && GlobalUserProfileLiveData.value?.user != null }
        assertEquals("车载听友", GlobalUserProfileLiveData.value!!.user!!.nickName)
    }
}
