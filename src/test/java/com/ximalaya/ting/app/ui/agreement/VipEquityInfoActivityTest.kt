package com.ximalaya.ting.app.ui.agreement

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.ximalaya.ting.android.car.sdk.request.bean.User
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.main.mine.view.VIPInfoDialogFragment
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.model.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The membership dialog as its link opens it for a signed-in user (msg_type vip_info_dialog through
 * UriRouter), on the real App with the SDK on the stand-in: its standard membership's "查看权益"
 * opens the VIP equity page, which shows the main VIP's page the server names for the portrait
 * screen (Robolectric's default) and the light theme.
 */
@RunWith(RobolectricTestRunner::class)
class VipEquityInfoActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }

    private fun SemanticsNode.clickables(): List<SemanticsNode> =
        (if (config.getOrNull(SemanticsActions.OnClick) != null) listOf(this) else emptyList()) + children.flatMap { it.clickables() }

    @Test
    fun theMembershipDialogOpensTheMainVipsEquityPage() = withSdkService(app) { server ->
        val signedOut = GlobalUserProfileLiveData.value
        try {
            val screen = startByRoute(app) {
                val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
                // signed in just before the link: the SDK's own profile update, which comes later on a slow
                // machine, would otherwise sign the user out again first
                GlobalUserProfileLiveData.setValue(UserProfile(true, User(nickName = "listener")))
                UriRouter.route("tingcar://open?msg_type=vip_info_dialog")
                shadowOf(Looper.getMainLooper()).idle()
                val dialog = host.get().supportFragmentManager.findFragmentByTag("VIPInfoDialogFragment") as VIPInfoDialogFragment
                val root = (dialog.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
                root.measureAndLayoutForTest()
                // the cards in row order: master, standard, child
                val equity = root.semanticsOwner.unmergedRootSemanticsNode.clickables().filter { node -> node.texts().count { it == "查看权益" } == 1 }
                equity[1].config[SemanticsActions.OnClick].action!!.invoke()
            }
            try {
                val web = shadowOf((screen.get() as VipEquityInfoActivity).mWebView)
                val page = "http://127.0.0.1:${server.port()}/vip-equity/main_vip_info?orientation=2&theme=light"
                waitOnMain("the equity page") { web.lastLoadedUrl == page }
                assertEquals(page, web.lastLoadedUrl)
            } finally {
                screen.pause().stop().destroy()
            }
        } finally {
            GlobalUserProfileLiveData.setValue(signedOut)
        }
    }
}
