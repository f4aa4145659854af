package com.ximalaya.ting.app.ui.main.mine.view

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.therouter.InnerTheRouterContentProvider
import com.ximalaya.ting.android.car.sdk.request.bean.User
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.common.global.GlobalUserProfileLiveData
import com.ximalaya.ting.common.model.UserProfile
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The membership dialog as a `msg_type=vip_info_dialog` link opens it (UriRouter, over the screen
 * that is showing) on the real App: the signed-in user's profile is turned into the card texts (a
 * held membership shows its expiry day, the others the "unusable" text), the nickname heads it.
 */
@RunWith(RobolectricTestRunner::class)
class VIPInfoDialogFragmentTest {

    @After
    fun signedOut() {
        // the profile is process-wide: the next test starts signed out
        GlobalUserProfileLiveData.value = UserProfile(false, null)
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }

    @Test
    fun cardsShowTheSignedInUsersMemberships() {
        // The system starts the manifest's TheRouter provider, which hands the app context to getApplicationContext().
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        val expiry = 1_800_000_000_000L
        GlobalUserProfileLiveData.setValue(
            UserProfile(true, User(nickName = "listener", isChildVip = true, childVipExpireTime = expiry))
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UriRouter.route("tingcar://open?msg_type=vip_info_dialog")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("VIPInfoDialogFragment") as VIPInfoDialogFragment

        val root = ((dialog.requireView() as ComposeView).getChildAt(0) as ViewRootForTest)
        root.measureAndLayoutForTest()
        val texts = root.semanticsOwner.unmergedRootSemanticsNode.texts()
        val unusable = activity.getString(R.string.mine_vip_unusable)
        val childDay = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(expiry) + "到期"
        // Cards in row order: master, standard (not platinum), child.
        assertEquals(listOf("listener", unusable, "查看权益", unusable, "查看权益", childDay, "查看权益"), texts)
    }
}
