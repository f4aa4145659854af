package com.ximalaya.ting.app.ui.player.view

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ximalaya.ting.android.car.sdk.request.bean.MediaIdBuilder
import com.ximalaya.ting.android.car.sdk.waitOnMain
import com.ximalaya.ting.android.car.sdk.withSdkService
import com.ximalaya.ting.app.R
import com.ximalaya.ting.app.route.UriRouter
import com.ximalaya.ting.app.ui.startByRoute
import com.ximalaya.ting.base.global.GlobalVariable
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The player as a player link opens it with React Native off (UriRouter asks the SDK to play the
 * link's track, then navigates to /player/main), on the real App with the SDK's service on the
 * stand-in: the route's screen is the player, with its control area.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class PlayerActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    private fun SemanticsNode.description() = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()

    private fun View.composeViews(): List<ComposeView> =
        if (this is ComposeView) listOf(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).composeViews() } }.orEmpty()

    /** The semantics nodes of the Compose content under view, laid out afresh. */
    private fun nodes(view: View): List<SemanticsNode> = view.composeViews().flatMap {
        val root = it.getChildAt(0) as ViewRootForTest
        root.measureAndLayoutForTest()
        root.semanticsOwner.unmergedRootSemanticsNode.all()
    }

    /** Idles the main looper, moving its clock, until condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) =
        waitOnMain(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); condition() }

    @Test
    fun aPlayerLinkOpensThePlayerWithItsControls() = withSdkService(app) {
        GlobalVariable.useReactNative = false
        val track = Uri.encode(MediaIdBuilder.createTrackId(100101L, 1001L, null, null))
        val screen = startByRoute(app) { UriRouter.route("tingcar://open?msg_type=player&mediaId=$track&from=test") }
        try {
            assertTrue(screen.get() is PlayerActivity)
            val content = screen.get().window.decorView
            val controls = listOf("后退15秒", "快进15秒", app.getString(R.string.play_speed), app.getString(R.string.sound_effect))
            waitFor("the controls") { nodes(content).mapNotNull { it.description() }.containsAll(controls) }
            // the play button and the slider, both with their actions
            assertTrue(nodes(content).any { it.description() in listOf("播放", "暂停") && SemanticsActions.OnClick in it.config })
            assertTrue(nodes(content).any { SemanticsActions.SetProgress in it.config })
        } finally {
            screen.pause().stop().destroy()
            GlobalVariable.useReactNative = true
        }
    }
}
